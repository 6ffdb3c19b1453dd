package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.net.URLEncoder;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;

/**
 * Create a box, step 3: name, introduction and up to five tags, then create (20118 enters the
 * new room). The box kind comes in "id". The tag slots are tagView1..5; the "add tag" input
 * writes into the first slot (newTagView), and firstTag..fourthTag name slots 2 to 5.
 */
public class CreateBoxMessageActivity extends BaseActivity {
	public TextView tagView1;
	public TextView tagView2;
	public TextView tagView3;
	public TextView tagView4;
	public TextView tagView5;
	public TextView newTagView;
	public TextView firstTag;
	public TextView secondTag;
	public TextView thirdTag;
	public TextView fourthTag;
	public EditText tagInputEdit;
	public EditText tagEditText;
	public View tagConfirmButton;
	public View tagCancelButton;
	public View tagPanel;
	public int tagPanelState;
	public View loadingView;
	public Dialog tagDialog;
	public Dialog deleteTagDialog;
	public Dialog clearDialog;
	public String filteredTag;
	public String newTag;
	private Dialog tagInputDialog;
	private EditText nameEdit;
	private EditText introEdit;
	private int boxId;
	private Handler handler = new CreateBoxMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_create_box_select);
		// A missing extra sends id=0 with the create request.
		boxId = getIntent().getIntExtra("id", 0);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		introEdit = (EditText) findViewById(R.id.introduce_edit);
		loadingView = findViewById(R.id.loading);
		tagPanel = findViewById(R.id.tag_panel);
		tagView1 = (TextView) findViewById(R.id.tag1);
		tagView2 = (TextView) findViewById(R.id.tag2);
		tagView3 = (TextView) findViewById(R.id.tag3);
		tagView4 = (TextView) findViewById(R.id.tag4);
		tagView5 = (TextView) findViewById(R.id.tag5);
		// These are aliases: newTagView is tagView1 and firstTag to fourthTag are tagView2 to
		// tagView5, so writing through either name changes the same slot.
		newTagView = tagView1;
		firstTag = tagView2;
		secondTag = tagView3;
		thirdTag = tagView4;
		fourthTag = tagView5;
		findViewById(R.id.back_button).setOnClickListener(new CreateBoxCloseListener(this));
		findViewById(R.id.tag_toggle_button).setOnClickListener(new CreateBoxToggleTagsListener(this));
		findViewById(R.id.tag_add_button).setOnClickListener(new CreateBoxTagAddListener(this));
		findViewById(R.id.tag_clear_button).setOnClickListener(new CreateBoxDeleteTagListener(this));
		tagView1.setOnClickListener(new CreateBoxTagInputListener(this));
		tagView2.setOnClickListener(new SingleTagClickListener(this));
		tagView3.setOnClickListener(new TwoTagClickListener(this));
		tagView4.setOnClickListener(new ThreeTagClickListener(this));
		tagView5.setOnClickListener(new FourTagClickListener(this));
		tagView1.setOnLongClickListener(new TagLongClickListener(this));
		tagView2.setOnLongClickListener(new CreateBoxTagLongClickListener(this));
		tagView3.setOnLongClickListener(new CreateBoxTagSecondLongClickListener(this));
		tagView4.setOnLongClickListener(new CreateBoxTagThirdLongClickListener(this));
		tagView5.setOnLongClickListener(new CreateBoxTagFourthLongClickListener(this));
		findViewById(R.id.create_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createBox();
			}
		});
	}

	/** Checks name and introduction (50003/50005/50004 as the server would) and creates the box. */
	private void createBox() {
		String name = nameEdit.getText().toString().trim();
		String intro = introEdit.getText().toString().trim();
		// The checks run in order and stop at the first failure, so an empty name reports 50003
		// even when the introduction is empty too.
		if (name.length() == 0) {
			handler.sendEmptyMessage(50003);
			return;
		}
		// Counted in UTF-16 chars after trimming: 30 passes, 31 gives 50005.
		if (name.length() > 30) {
			handler.sendEmptyMessage(50005);
			return;
		}
		if (intro.length() == 0) {
			handler.sendEmptyMessage(50004);
			return;
		}
		// Non-empty slots are joined with commas in slot order, skipping gaps: "a", "", "b" give
		// "a,b"; all empty sends an empty roomtag.
		StringBuilder tags = new StringBuilder();
		TextView[] tagViews = { tagView1, tagView2, tagView3, tagView4, tagView5 };
		for (TextView view : tagViews) {
			String tag = view.getText().toString().trim();
			if (tag.length() > 0) {
				tags.append(tags.length() > 0 ? "," : "").append(tag);
			}
		}
		// Loading is shown only once every check has passed.
		loadingView.setVisibility(View.VISIBLE);
		// Each free-text value is URL-encoded; the one-argument URLEncoder.encode uses the
		// platform's default charset.
		String query = "?uid=" + LocalUsers.getCurrentUserId() + "&id=" + boxId + "&roomname=" + URLEncoder.encode(name)
				+ "&roomintroduce=" + URLEncoder.encode(intro) + "&roomtag=" + URLEncoder.encode(tags.toString());
		new BoxRequestTask(handler, 20118, ApiUrls.createRoomPath, query, BoxRequestTask.RESULT_BOX)
				.execute(new Object[0]);
	}


	/** Opens the tag input dialog; tagInputEdit and the two buttons are wired by the caller. */
	public void buildTagInputDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag_input, null);
		tagInputEdit = (EditText) view.findViewById(R.id.tag_input);
		tagConfirmButton = view.findViewById(R.id.tag_confirm);
		tagCancelButton = view.findViewById(R.id.tag_cancel);
		tagInputDialog = new Dialog(this);
		// tagInputDialog holds only the latest dialog; dismissTagInputDialog closes that one and
		// clears the field.
		tagInputDialog.setContentView(view);
		tagInputDialog.show();
	}

	public void dismissTagInputDialog() {
		if (tagInputDialog != null) {
			tagInputDialog.dismiss();
			tagInputDialog = null;
		}
	}

	/** Keeps the text in filteredTag, or null when it holds emoji. */
	public void filterTag(String text) {
		// Null means either emoji text or no input yet; callers treat it as no usable tag.
		filteredTag = SetBoxInformation.hasEmoji(text) ? null : text;
	}

	/** Keeps the text in newTag, or null when it holds emoji. */
	public void setNewTag(String text) {
		newTag = SetBoxInformation.hasEmoji(text) ? null : text;
	}

	/** The "add tag" input for the first slot: the same dialog, its field kept as tagEditText. */
	static void initTagInput(CreateBoxMessageActivity activity) {
		activity.buildTagInputDialog();
		// tagEditText and tagInputEdit then name the same field.
		activity.tagEditText = activity.tagInputEdit;
	}

	/**
	 * Closes the input dialog opened by initTagInput.
	 */
	static void closeTagInput(CreateBoxMessageActivity activity) {
		activity.dismissTagInputDialog();
	}

	/** Forgets a tag typed earlier, so the next input starts fresh. */
	static void resetTagFields(CreateBoxMessageActivity activity) {
		activity.newTag = null;
		activity.filteredTag = null;
	}

	/** The confirmed "clear tags": empties every slot and leaves only the first one shown. */
	static void deleteTag(CreateBoxMessageActivity activity) {
		TextView[] tagViews = { activity.tagView1, activity.tagView2, activity.tagView3, activity.tagView4,
				activity.tagView5 };
		for (int i = 0; i < tagViews.length; i++) {
			// setText(null) leaves an empty slot, which createBox then skips.
			tagViews[i].setText(null);
			tagViews[i].setBackgroundResource(R.drawable.common_btn_blue_circle);
			// Only the first slot, the add-tag slot, stays visible.
			tagViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		}
		// There may be no confirm dialog when this runs, so it is closed only if present.
		if (activity.clearDialog != null) {
			activity.clearDialog.dismiss();
		}
	}
}
