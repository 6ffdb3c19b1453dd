/*
 * Shows a list of strings with a letter header above the first item of each group. The group is
 * found by comparing each item's sort letter with the sort letter of the item before it. Rows
 * reuse an IndexedStringHolder stored in the view tag.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import voice.util.ToolUtil;

/**
 * 字母索引的Adapter,用于A-Z等分类
 * 并建立索引
 *
 */
public final class LetterIndexAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Nothing in this class changes it, so whether a header shows depends only on the letter
	 * comparison.
	 */
	private boolean showHeaders = true;
	
	private ArrayList<String> items = new ArrayList<String>();
	
	public LetterIndexAdapter(Context context , ArrayList<String> items) {
		this.context = context;
		// The items are copied in, so later changes to the caller's list do not reach the adapter;
		// setItems replaces the copy.
		this.items.addAll(items);
	}
	
	public void setItems(ArrayList<String> s) {
		this.items.clear();
		this.items.addAll(s);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		IndexedStringHolder indexedStringHolder = null;
		
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(2130903253, null);
			indexedStringHolder = new IndexedStringHolder(convertView);
			convertView.setTag(indexedStringHolder);
		} else {
			indexedStringHolder = (IndexedStringHolder)convertView.getTag();
		}
		
		String s = this.items.get(position);
		indexedStringHolder.text.setText(s);
		// The header is the sort letter ToolUtil derives from the item's first character, so each
		// item must be non-empty or charAt(0) throws.
		String header = ToolUtil.getSortLetter(ToolUtil.toPinyin(s.charAt(0)));
		
		// Starting from a blank makes position 0 show a header, unless its own sort letter is a
		// single space.
		String preLetter = " ";
		int preItemIndex = position - 1;
		if(preItemIndex >= 0){
			preLetter = ToolUtil.getSortLetter(ToolUtil.toPinyin(items
					.get(preItemIndex).charAt(0)));//获取前面的分类首字母
		}
		
		if (!preLetter.equals(header) && this.showHeaders) {//不同显示header
			
			indexedStringHolder.letterHeader.setVisibility(View.VISIBLE);
			indexedStringHolder.letterHeader.setText(header);
			
		} else {
			indexedStringHolder.letterHeader.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}
}
