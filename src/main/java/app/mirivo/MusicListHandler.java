/*
 * Keeps at most one of the three song lists open in reply to messages. Codes 0, 1 and 2 toggle one
 * list and close the other two; codes 3, 4 and 5 open one list and close the other two. Each
 * controller may be null when MusicListManager's constructor returned early, so each is checked.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

final class MusicListHandler extends Handler {

	final MusicListManager owner;
	
	MusicListHandler(MusicListManager manager) {
		super();
		this.owner = manager;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		// Code n matches the controller built with number n in MusicListManager: 0 is modeOne, 1
		// is modeThree, 2 is modeTwo.
		case 0:
			if(owner.modeOneController != null){
				owner.modeOneController.toggleVisibility();
			}
			
			if(owner.modeTwoController != null){
				owner.modeTwoController.setListVisible(false);
			}
			
			if(owner.modeThreeController != null){
				owner.modeThreeController.setListVisible(false);
			}
			
			break;
		case 1:
			if(owner.modeThreeController != null){
				owner.modeThreeController.toggleVisibility();
			}
			
			if(owner.modeTwoController != null){
				owner.modeTwoController.setListVisible(false);
			}
			
			if(owner.modeOneController != null){
				owner.modeOneController.setListVisible(false);
			}
			
			break;
		case 2:
			if(owner.modeTwoController != null){
				owner.modeTwoController.toggleVisibility();
			}
			
			if(owner.modeThreeController != null){
				owner.modeThreeController.setListVisible(false);
			}
			
			if(owner.modeOneController != null){
				owner.modeOneController.setListVisible(false);
			}
			
			break;
		// Codes 3 to 5 use the same mapping plus three: 3 opens modeOne, 4 opens modeThree, 5
		// opens modeTwo, without toggling.
		case 3:
			if(owner.modeOneController != null){
				owner.modeOneController.setListVisible(true);
			}
			
			if(owner.modeTwoController != null){
				owner.modeTwoController.setListVisible(false);
			}
			
			if(owner.modeThreeController != null){
				owner.modeThreeController.setListVisible(false);
			}
			
			break;
		case 4:
			if(owner.modeOneController != null){
				owner.modeOneController.setListVisible(false);
			}
			
			if(owner.modeTwoController != null){
				owner.modeTwoController.setListVisible(false);
			}
			
			if(owner.modeThreeController != null){
				owner.modeThreeController.setListVisible(true);
			}
			
			break;
		case 5:
			if(owner.modeOneController != null){
				owner.modeOneController.setListVisible(false);
			}
			
			if(owner.modeTwoController != null){
				owner.modeTwoController.setListVisible(true);
			}
			
			if(owner.modeThreeController != null){
				owner.modeThreeController.setListVisible(false);
			}
			
			break;
		default:
			break;
		}
	}
}
