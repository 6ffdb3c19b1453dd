package com.almefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.EmojiParser;
import com.almefen.model.Message2;
import voice.global.GlobalState;
import voice.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for messages; the message list is shared with the caller, so rows reflect changes
 * made to it after notifyDataSetChanged.
 */
public final class MessageAdapter2 extends BaseAdapter
{
  private static final String TAG = null;
  /**
   * Points at the last message touched by select-all or a check tap; it changes on every such
   * action and may be null.
   */
  public Message2 selectedItem;//此item是时刻变化的可能变为null
  private Context context;
  private List<Message2> items = new ArrayList();
  private boolean editMode = false;
  private LayoutInflater inflater;
  /**
   * Holds ids of checked messages; duplicates are not filtered, so adding the same id twice needs
   * two removals.
   */
  public ArrayList<Long> selectedIds = new ArrayList();
  private View.OnClickListener clickListener = new SelectClickListener(this);

  public MessageAdapter2(Context paramContext, List<Message2> paramList)
  {
    this.context = paramContext;
    this.items = paramList;
    this.editMode = false;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * Appends to the shared list and refreshes; nothing happens if the list is null.
   */
  public void addItems(List<Message2> paramList)
  {
    if (this.items != null)
    {
      this.items.addAll(paramList);
      notifyDataSetChanged();//更新
    }
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  /**
   * The row position doubles as the id, so ids are not stable across inserts.
   */
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Reuses the holder stored in the view's tag; a recycled row keeps whatever the previous message
   * set, so each branch must reset what it changes.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
    	MessageViewHolder2 temp=new MessageViewHolder2();
      paramView = LayoutInflater.from(this.context).inflate(2130903120, null);
      temp.iconView= (ImageView)paramView.findViewById(2131362336);
      temp.extraView= (TextView)paramView.findViewById(2131362341);
      temp.costView = (TextView)paramView.findViewById(2131362335);
      temp.contentView = (TextView)paramView.findViewById(2131362339);
      temp.timeView = (TextView)paramView.findViewById(2131362340);//时间
      temp.checkView = (ImageView)paramView.findViewById(2131362342);
      paramView.setTag(temp);
    }
    Object express1 = (MessageViewHolder2)paramView.getTag();
    Message2 localMessage2 = (Message2)this.items.get(paramInt);
    // Last-seen id for income messages, used by categories 7 and 8; a message with a larger id is
    // drawn dark as unread, otherwise grey.
    long l1 = GlobalState.getPopMsgId(GlobalState.messageIncomeFlagKey);


    if(localMessage2!=null){//判断是哪一个消息系列
    	 int i = localMessage2.category;
    	// Categories not listed fall through to a plain break and leave icon, label and extra view
    	// as the recycled row had them.
    	label1:
		      switch(i){
			      default:
			      case -1:
			      case 0:
			      case 5:
			      case 6:
			      case 9:
			      case 11:
			      case 13:
			        break label1;
			
			      case 1://作品评论的消息
			        localMessage2.label = "作品评论";
			        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
			        ((MessageViewHolder2) express1).iconView.setImageResource(2130838632);
			        break;
			      case 2://包厢升级
				        localMessage2.label = "包厢升级";
				        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
				        ((MessageViewHolder2) express1).iconView.setImageResource(2130838519);
				        if (GlobalState.getPopMsgId(GlobalState.messageRoomupFlagKey) < localMessage2.id)
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
				        else
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
				        break;
			      case 3://系统消息
				        localMessage2.label = "系统消息";
				        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
				        ((MessageViewHolder2) express1).iconView.setImageResource(2130838520);
				        if (GlobalState.getPopMsgId(GlobalState.messageSystemFlagKey) < localMessage2.id)
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
				        else
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
				        break;
			      case 4://个人升级
				        localMessage2.label = "个人升级";
				        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
				        ((MessageViewHolder2) express1).iconView.setImageResource(2130838515);
				        if (GlobalState.getPopMsgId(GlobalState.messageLvupFlagKey) < localMessage2.id)
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
				        else
				          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
				        break;
			      case 7://成长收益
					        localMessage2.label = "成长收益";
					        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
					        ((MessageViewHolder2) express1).iconView.setImageResource(2130838511);
					        if (l1 < localMessage2.id)
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
					        else
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
					        break;
			      case 8://包厢所得
					        localMessage2.label = "包厢所得";
					          ((MessageViewHolder2) express1).iconView.setImageResource(2130838511);
					        // The category check is always true here; extra text is only replaced
					        // when the title is non-empty, so an empty title keeps the recycled
					        // text.
					        if (localMessage2.title != null && localMessage2.category == 8) {
					        	  ((MessageViewHolder2) express1).extraView.setVisibility(View.VISIBLE);
					            if (!TextUtils.isEmpty(localMessage2.title)) {
					                    ((MessageViewHolder2) express1).extraView.setText(EmojiParser.parse(context, localMessage2.title, 0));
					            }
					            }
					        if (l1 < localMessage2.id){
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
					          ((MessageViewHolder2) express1).extraView.setTextColor(Color.rgb(47, 47, 47));
					        }
					        else{
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
					          ((MessageViewHolder2) express1).extraView.setTextColor(Color.rgb(172, 172, 172));
					        }
					        break;
			      // Category 10 sets the content text from type; a type outside 0 to 2 leaves the
			      // recycled text.
			      case 10://喇叭消息
					        if (localMessage2.type == 0)
					            ((MessageViewHolder2) express1).contentView.setText("普通喇叭");
					        if (localMessage2.type == 1)
					        	((MessageViewHolder2) express1).contentView.setText("高级喇叭");
					        if (localMessage2.type == 2)
					        	((MessageViewHolder2) express1).contentView.setText("竞猜喇叭");
					        ((MessageViewHolder2) express1).iconView.setImageResource(2130838512);
					        break;
			      case 12://红包消息
					        localMessage2.label = "红包消息";
					        ((MessageViewHolder2) express1).extraView.setVisibility(View.GONE);//隐藏另一个
					        ((MessageViewHolder2) express1).iconView.setImageResource(2130838517);
					        if (GlobalState.getPopMsgId(GlobalState.messageRedPacketFlagKey) < localMessage2.id)
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(47, 47, 47));
					        else
					          ((MessageViewHolder2) express1).costView.setTextColor(Color.rgb(172, 172, 172));
					        break;
			      }
    // Content text is set after the switch: category 2 shows its label, 8 a fixed text, 10 keeps
    // the type text, all others the title.
    if(localMessage2.category == 2){
    	((MessageViewHolder2) express1).contentView.setText(localMessage2.label);
		      }
    if (localMessage2.category == 8) {
    	((MessageViewHolder2) express1).contentView.setText("包厢收益");
  		      }

    if (localMessage2.category != 2 &&localMessage2.category != 10&& localMessage2.category != 8)
      ((MessageViewHolder2) express1).contentView.setText(localMessage2.title);
    }



    if(localMessage2!=null){
    // Turns literal backslash-n sequences from the server into real line breaks; an empty result
    // leaves the recycled cost text.
    String str = localMessage2.content.replace("\\n", "\n");
    if (!TextUtils.isEmpty(str)){
    	((MessageViewHolder2) express1).costView.setText(EmojiParser.parse(context, str, 0));
    }
      ((MessageViewHolder2) express1).timeView.setText(ToolUtil.formatRelativeTime(localMessage2.time, "yyyy-MM-dd HH:mm:ss"));
      updateItemBackground(localMessage2.deleted, ((MessageViewHolder2) express1).checkView);
      ((MessageViewHolder2) express1).checkView.setTag(localMessage2);
    }
    if (editMode)//编辑状态
    	((MessageViewHolder2) express1).checkView.setVisibility(View.VISIBLE);
    else
    	((MessageViewHolder2) express1).checkView.setVisibility(View.GONE);
    ((MessageViewHolder2) express1).checkView.setOnClickListener(this.clickListener);
    return paramView;
  }

  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  /**
   * Marks or unmarks every message; selecting adds each id again even if already present, so
   * select-all twice leaves duplicates in selectedIds.
   */
  public final void selectAll(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      for (int j = 0; j < this.items.size(); j++)
      {
        this.selectedItem = ((Message2)this.items.get(j));
        this.selectedIds.add(Long.valueOf(this.selectedItem.id));
        this.selectedItem.deleted = true;
        notifyDataSetChanged();
      }
      return;
    }
    for (int i = 0; i < this.items.size(); i++)
    {
      this.selectedItem = ((Message2)this.items.get(i));
      this.selectedIds.remove(Long.valueOf(this.selectedItem.id));
      this.selectedItem.deleted = false;
      notifyDataSetChanged();
    }
  }

  /**
   * Switching edit mode clears every deleted flag but leaves selectedIds untouched; the loop ends
   * by refreshing once.
   */
  public final void setEditMode(boolean paramBoolean)
  {
    this.editMode = paramBoolean;
    for (int i = 0; ; i++)
    {
      if (i >= this.items.size())
      {
        notifyDataSetChanged();
        return;
      }
      Message2 localMessage2 = (Message2)this.items.get(i);
      if (localMessage2.deleted)
        localMessage2.deleted = false;
    }
  }

  /**
   * Shows the checked or unchecked background according to the flag.
   */
  public static void updateItemBackground(boolean flag, View view)
  {
      if(flag){
    	  view.setBackgroundResource(2130838050);
      }
      else
      {
    	  view.setBackgroundResource(2130838051);
      }
  }

	/**
	 * Rows are never enabled, so only the check view reacts to taps.
	 */
	public boolean isEnabled(int position)
	{
	    return false;
	}
  
}
