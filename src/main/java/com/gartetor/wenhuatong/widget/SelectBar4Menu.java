/*
 * A horizontally scrolling tab bar of TextViews with a sliding underline. addChild adds tabs.
 * changeSelectedView colors the chosen tab and centers it, and onScrollTo moves the underline
 * between a tab and the next one during a pager swipe. dispatchDraw paints the underline from the
 * stored position and offset. The container must hold only TextViews, because resetImage casts
 * every child.
 */
package com.gartetor.wenhuatong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetor.util.DisplayUtil;
import com.gartetor.wenhuatong.jianghai.R;

public class SelectBar4Menu extends HorizontalScrollView {
	public interface SelectedViewOnClickCallBack {
		void onClickCallBack(View view);
	}

	private LinearLayout container;
	private View selectedView;
	private int position;
	private float offset;
	private boolean style2;
	private Paint paint = new Paint();

	public SelectBar4Menu(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		// The tabs sit in a 40dp-high row inside the scroll view, and the scroll bar is hidden.
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(context, 40)));
		setHorizontalScrollBarEnabled(false);
		paint.setColor(getResources().getColor(R.color.light_blue));
	}

	public LinearLayout getContainer() {
		return container;
	}

	// Tabs share the bar's width, in a smaller font.
	public void setItemStyle2() {
		style2 = true;
		setFillViewport(true);
	}

	public void addChild(int index, String name, final SelectedViewOnClickCallBack callBack) {
		TextView tab = new TextView(getContext());
		tab.setText(name);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(style2 ? 14 : 16);
		int padding = DisplayUtil.dp2px(getContext(), 12);
		tab.setPadding(padding, 0, padding, 0);
		tab.setOnClickListener(v -> callBack.onClickCallBack(v));
		// In the second style tabs have zero width and weight 1, so with fillViewport they split
		// the bar; otherwise each tab wraps its text and the bar scrolls.
		container.addView(tab, index, new LinearLayout.LayoutParams(style2 ? 0 : LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, style2 ? 1 : 0));
	}

	public void addDefaultChild(int index, String name, SelectedViewOnClickCallBack callBack) {
		addChild(index, name, callBack);
	}

	public void changeSelectedView(View view) {
		selectedView = view;
		// A view not in the container, or null, gives -1, and no underline is drawn.
		position = container.indexOfChild(view);
		offset = 0;
		resetImage();
		if (view != null) {
			// Scrolls so the tab sits in the middle: for a 400 px bar and a tab at left 500 with
			// width 100, the target x is 500 - 150 = 350.
			smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
		}
	}

	public void resetImage() {
		for (int i = 0; i < container.getChildCount(); i++) {
			TextView tab = (TextView) container.getChildAt(i);
			tab.setTextColor(getResources().getColor(tab == selectedView ? R.color.light_blue : R.color.rbColor));
		}
		invalidate();
	}

	// The lone default tab shows unselected, without the indicator.
	public void resetDefaultImage() {
		selectedView = null;
		position = -1;
		resetImage();
	}

	public void onScrollTo(int position, float offset) {
		this.position = position;
		this.offset = offset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The indicator under tab "position" slides toward the next tab by the swipe offset.
		View tab = container.getChildAt(position);
		if (tab != null) {
			View next = container.getChildAt(position + 1);
			float left = tab.getLeft(), right = tab.getRight();
			if (next != null) {
				// For tab 0..100, next tab 100..220 and offset 0.5, the underline spans 50..160.
				left += (next.getLeft() - left) * offset;
				right += (next.getRight() - right) * offset;
			}
			// The underline is 3dp tall and runs along the bar's bottom edge.
			canvas.drawRect(left, getHeight() - DisplayUtil.dp2px(getContext(), 3), right, getHeight(), paint);
		}
	}
}
