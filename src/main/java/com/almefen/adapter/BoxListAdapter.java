package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.almefen.model.BoxInfo;
import com.almefen.model.SelfTask;

import voice.activity.Home;

/**
 * The task centre's task rows: name, explanation, progress, reward in coins and experience, and
 * whether the task is done (its progress count reached its number). The list is the caller's, so notifyDataSetChanged shows its changes.
 */
public final class BoxListAdapter extends BaseAdapter {
	private Home activity;
	private List<SelfTask> tasks;

	/** box is the box whose tasks are listed (null for the user's own tasks); rows do not show it. */
	public BoxListAdapter(Home activity, BoxInfo box, List<SelfTask> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public final int getCount() {
		return this.tasks.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.tasks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.item_task_center_self, null);
		}
		// There is no view holder, so the views are looked up on every bind.
		SelfTask task = this.tasks.get(position);
		((TextView) view.findViewById(R.id.task_name)).setText(task.name);
		((TextView) view.findViewById(R.id.task_explain)).setText(task.explain);
		((TextView) view.findViewById(R.id.task_progress)).setText(task.progressContent);
		((TextView) view.findViewById(R.id.task_reward)).setText("+" + task.coin + "金币 +" + task.exp + "经验");
		((TextView) view.findViewById(R.id.task_state)).setText(task.number > 0 && task.progressNum >= task.number ? "已完成" : "未完成");
		return view;
	}
}
