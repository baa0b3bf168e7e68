/*
 * Shows the libraries for an id and name taken from the launching Intent through
 * SelectLibraryFragment, and opens LibraryActivity for the library the user picks. The result from
 * LibraryActivity decides whether this screen closes as well: a returned "isFinish" of true
 * finishes it, so leaving through LibraryActivity's back button closes both screens.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.widget.SelectLibraryFragment;
import com.gartetor.wenhuatong.widget.WHTDefaultFragmentActivity;

public class MySelectLibraryActivity extends WHTDefaultFragmentActivity implements SelectLibraryFragment.SelectLibraryHelper {

    /**
     * Request code that onActivityResult matches before reading the result.
     */
    private final int mRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_select_library);
        Intent i = getIntent();
        // The name serves both as the screen title and as a fragment argument.
        String name = i.getStringExtra("name");

        TextView tv_title = (TextView) this.findViewById(com.gartetor.core.R.id.tvTitle);
        tv_title.setText(name);

        //本节点为返回
        ImageView ivRight = (ImageView)findViewById(com.gartetor.core.R.id.btnDone);
        // Here the done button acts as back.
        ivRight.setBackgroundDrawable(null);
        ivRight.setImageResource(R.drawable.btn_done);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The id defaults to 0 when the extra is absent.
        int id = i.getIntExtra("id",0);
        Fragment f = SelectLibraryFragment.newInstance(id, name);
        getSupportFragmentManager().beginTransaction().replace(com.gartetor.libwenhuatong.R.id.myContentContainer, f).commit();
    }

    @Override
    public void finish() {
        super.finish();
        //动画
        overridePendingTransition(com.gartetor.core.R.anim.hold, com.gartetor.core.R.anim.slide_out_bottom);
    }

    @Override
    public void onItemClick(CorpInfo info) {
        Intent i = new Intent(this, LibraryActivity.class);
        //传控制字段
        i.putExtra(LibraryActivity.FROM_Library_List,true);
        
        i.putExtra(LibraryActivity.CORP_INFO, info);
        startActivityForResult(i, mRequestCode);
        overridePendingTransition(com.gartetor.core.R.anim.slide_in_right, com.gartetor.core.R.anim.hold);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying no data, or sent for other requests, are ignored.
        if ((requestCode == mRequestCode) && (data != null)) {
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            if(isFinish){
                finish();
            }
        }

    }
}
