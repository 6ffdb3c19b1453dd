/*
 * Handles WorkMsgComment handler messages: any message re-enables canSubmit, which
 * WorkMsgCommentSubmitListener clears while a comment is being sent. Code 20103 carries a list of
 * records, and code 50001 refreshes the comment adapter.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.global.LogUtils;

final class WorkMsgCommentHandler extends Handler {

	WorkMsgCommentHandler(WorkMsgComment activity){
		this.activity = activity;
	}
	
	final WorkMsgComment activity;
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			int what = msg.what;
			activity.canSubmit = true;
			switch(what){
			case 20103:
				// The list goes to showFirstPage when isFirstPage is false and to appendComments
				// when it is true.
				if(!activity.isFirstPage){
					LogUtils.logVerbose("作品评论", "网络取得的第一页数据");
					ArrayList recordList1 = (ArrayList)msg.obj;
					activity.showFirstPage(recordList1);
				}else{
					ArrayList recordList2 = (ArrayList)msg.obj;
					activity.appendComments(recordList2);
				}
				break;
			
			case 50001:
				if(activity.commentAdapter != null){
					activity.commentAdapter.notifyDataSetChanged();
				}				
				break;
				
			default:
				break;
			}
		}
		catch(Exception ex){
		}
	}
}
