// Stand-in for the share library's listener that supplies what to share.
package com.chaoxing.share;

import com.chaoxing.share.document.ShareBean;

public interface ShareListener {
	ShareBean getShareBean();
}
