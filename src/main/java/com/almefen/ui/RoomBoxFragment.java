/*
 * Shows the task lists of the user's room boxes in two tabs. selectTab starts a background task
 * for the chosen tab, and RoomBoxHandler posts the results back. A box list picks a box, showBox
 * writes it into the title and starts GetTaskBoxTask, and fillTaskList fills the main or side
 * list. The listener classes in this package read and write the package-private fields directly,
 * so boxes, boxCount, selectedBox and the views are shared state. Views are looked up once and
 * kept in rootView across onCreateView calls.
 */
package com.almefen.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ktv.chang.R;
import com.almefen.adapter.BoxListAdapter;
import com.almefen.adapter.BoxPickerAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.model.SelfTask;
import com.almefen.network.task.GetFuHostBoxListTask;
import com.almefen.network.task.GetTaskBoxTask;
import com.almefen.network.task.SelfTaskListTask;
import com.almefen.download.PlayerPanel;

import java.util.ArrayList;
import java.util.List;

import room.model.ChatWords;
import room.util.RichTextHelper;

import voice.activity.Home;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.fragment.BaseFragment;
import voice.fragment.FragmentCallbacks;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.global.AppStatus;
import voice.util.BaoHelper;
import voice.util.NetworkState;

public class RoomBoxFragment extends BaseFragment
{
    /**
     * Boxes from the latest box list message. The picker adapter and BoxItemClickListener both
     * index into this same list.
     */
    ArrayList<BoxInfo> boxes;
    /**
     * The main adapter wraps boxItems once, so fillTaskList refills this list in place instead of
     * replacing it.
     */
    List<SelfTask> boxItems;
    List<SelfTask> sideBoxItems;
    /**
     * Number of loaded boxes. It stays 0 until a box list arrives and is reset to 0 whenever the
     * first tab is selected.
     */
    int boxCount;
    BoxInfo selectedBox;
    BoxListAdapter sideBoxAdapter;
    BoxListAdapter boxAdapter;
    /**
     * Built in the constructor with no looper argument, so it binds to the looper of the thread
     * that creates the fragment. The background tasks deliver their results through it.
     */
    Handler handler;
    private SelfTaskListTask listLoadTask;
    /**
     * Holds only the most recent box detail task, which is the one releaseTasks cancels.
     */
    GetTaskBoxTask boxDetailTask;
    UserAccounts userAccount;
    private RadioButton firstTab;
    private RadioButton secondTab;
    TextView titleText;
    ListView boxList;
    ListView sideBoxList;
    View progressView;
    private View noNetworkView;
    TextView emptyText;
    private View currentBoxBar;
    RelativeLayout boxPanel;
    ListView boxPickerList;
    ImageView boxArrow;
    BoxPickerAdapter boxPickerAdapter;
    RichTextHelper textRenderer;
    ChatWords textSpanBuilder;
    /**
     * One listener serves both tab buttons and tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private FragmentCallbacks helperListener;

    public RoomBoxFragment()
    {
        boxAdapter = null;
        sideBoxAdapter = null;
        boxItems = new ArrayList<SelfTask>();
        sideBoxItems = new ArrayList<SelfTask>();
        boxes = new ArrayList<BoxInfo>();
        boxPickerAdapter = null;
        selectedBox = null;
        boxCount = 0;
       handler = new RoomBoxHandler(this);
       checkedListener = new TabCheckedListener(this);
       helperListener = new BoxHelperListener(this);
    }

  /**
   * Sets only the bottom margin of the main list, taken from a dimension resource. onResume uses a
   * different dimension when the player is visible and the menu is closed.
   */
  final void resetListMargin()
  {
    RelativeLayout.LayoutParams params = null;
    int addBottom = (int)activity.getResources().getDimension(2131099715);
    params = (RelativeLayout.LayoutParams)boxList.getLayoutParams();
    params.setMargins(0, 0, 0, addBottom);
    boxList.setLayoutParams(params);
  }

  /**
   * Any pos other than 1 selects the second tab. Tab 1 starts SelfTaskListTask and tab 2 starts
   * GetFuHostBoxListTask, and both report to handler. Without network neither task starts and the
   * no-network view stays visible.
   */
  void selectTab(int pos)
  {
    if (pos == 1)
    {
      boxCount = 0;
      updateTabViews(true);
      // Only the task list task is cancelled before a restart. onCreateView and then
      // onActivityCreated both call selectTab(1) on first creation, so the second call cancels the
      // first call's task if it is still RUNNING.
      if ((listLoadTask != null) && (listLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
        listLoadTask.cancel(true);
      }
      boolean isNetworkUnavailable = updateNetworkState();
      if (isNetworkUnavailable != true)
      {
        // userAccount is set in onCreateView, which must run before this.
        listLoadTask = new SelfTaskListTask(handler, userAccount.userId);
        listLoadTask.execute(new Void[0]);
      }
    }
    else
    {
      updateTabViews(false);
      boolean isNetworkUnavailable = updateNetworkState();
      if (isNetworkUnavailable != true)
      {
        GetFuHostBoxListTask task = new GetFuHostBoxListTask(handler, userAccount.userId);
        task.execute(new Void[0]);
      }
    }
  }

  // Shows the chosen box in the title and loads its tasks; mode 1 adds the "switch box" hint.
  static void showBox(RoomBoxFragment fragment, BoxInfo info, int mode)
  {
    // A fresh builder is made on every call, so the title holds only this box's text.
    fragment.textSpanBuilder = new ChatWords();
    fragment.titleText.setText("");
    fragment.textSpanBuilder.appendStyled("您当前查看的包厢是", -16745729, 0);
    if (TextUtils.isEmpty(info.roomName) != true)
    {
      // The name is shown with the box id appended and its emoji parsed. An empty name leaves only
      // the lead-in text.
      fragment.textSpanBuilder.addHighlighted(BaoHelper.parseEmoji(BaoHelper.appendId(info.roomName, Integer.valueOf(info.roomId)), fragment.activity));
    }
    if (mode == 1)
    {
      fragment.textSpanBuilder.appendStyled(",点此", -16745729, 0);
      fragment.textSpanBuilder.appendStyled("切换包厢", -1440414, 0);
    }
    fragment.textRenderer.setRichText(fragment.titleText, fragment.textSpanBuilder);
    fragment.boxDetailTask = new GetTaskBoxTask(fragment.handler, fragment.userAccount.userId, info.roomId);
    fragment.boxDetailTask.execute(new Void[0]);
  }

  // Tab 1 fills the main list, any other tab the side list.
  static void fillTaskList(RoomBoxFragment fragment, List<SelfTask> list, int tab)
  {
    // A null or empty list is only logged, so both lists keep showing their previous items.
    if ((list != null) && (list.isEmpty() != true))
    {
      if (tab == 1)
      {
        fragment.boxItems.clear();
        fragment.boxItems.addAll(list);
        // The main adapter is built once and afterwards only notified, while the side adapter is
        // rebuilt on every call.
        if (fragment.boxAdapter == null)
        {
          fragment.boxAdapter = new BoxListAdapter(fragment.activity, fragment.selectedBox, fragment.boxItems);
          fragment.boxList.setAdapter(fragment.boxAdapter);
        }
        else
        {
          fragment.boxAdapter.notifyDataSetChanged();
        }
      }
      else
      {
        fragment.sideBoxItems.clear();
        fragment.sideBoxItems.addAll(list);
        fragment.sideBoxAdapter = new BoxListAdapter(fragment.activity, fragment.selectedBox, fragment.sideBoxItems);
        fragment.sideBoxList.setAdapter(fragment.sideBoxAdapter);
      }
    }
    else
    {
      LogUtils.logError("TAG", "TaskData == null or isEmpty()");
    }
  }

  /**
   * Clears finished on every task in the list. TabCheckedListener calls it when the first tab
   * becomes checked.
   */
  static void clearFinished(List<SelfTask> list)
  {
    for (int j = 0; j < list.size(); j++)
    {
      SelfTask task = (SelfTask)list.get(j);
      if ((task.finished == true) && (j != -1))
      {
        task.finished = false;
      }
    }
  }

  /**
   * INVISIBLE and GONE both count as not visible.
   */
  static boolean isVisible(View view)
  {
    return view.getVisibility() == View.VISIBLE;
  }

  /**
   * true shows the first tab's list and false the second's; both branches hide the box picker and
   * its arrow. setChecked calls checkedListener whenever a button's state changes, so switching
   * tabs from code re-enters selectTab once for the newly checked button. The nested call finds
   * the buttons already set and goes no deeper.
   */
  private void updateTabViews(boolean defaultMatch)
  {
    if (defaultMatch)
    {
      titleText.setText(2131165641);
      firstTab.setChecked(true);
      secondTab.setChecked(false);
      emptyText.setVisibility(View.GONE);
      boxPanel.setVisibility(View.GONE);
      boxArrow.setVisibility(View.GONE);
      firstTab.setTextColor(getResources().getColor(2131296322));
      secondTab.setTextColor(getResources().getColor(2131296322));
      sideBoxList.setVisibility(View.GONE);
      boxList.setVisibility(View.VISIBLE);
    }
    else
    {
      titleText.setText(2131165659);
      firstTab.setChecked(false);
      secondTab.setChecked(true);
      boxPanel.setVisibility(View.GONE);
      boxArrow.setVisibility(View.GONE);
      firstTab.setTextColor(getResources().getColor(2131296322));
      secondTab.setTextColor(getResources().getColor(2131296322));
      sideBoxList.setVisibility(View.VISIBLE);
      boxList.setVisibility(View.GONE);
    }
  }

  /**
   * Returns true when the network is unavailable, after showing the no-network view. Otherwise it
   * shows the progress view, which the handler hides on the next message.
   */
  private boolean updateNetworkState()
  {
    boolean defaultMatch = false;
    boolean retVal = NetworkState.isNetworkAvailable(activity);
    if (retVal != true)
    {
      noNetworkView.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      defaultMatch = true;
    }
    else
    {
      noNetworkView.setVisibility(View.GONE);
      progressView.setVisibility(View.VISIBLE);
    }
    return defaultMatch;
  }

  /** No box is chosen yet: the title starts from an empty text. */
  private void initData()
  {
    selectedBox = null;
    textSpanBuilder = new ChatWords();
  }

  /** Stops the task list and box requests still running. */
  private void releaseTasks()
  {
    if (listLoadTask != null)
      listLoadTask.cancel(true);
    if (boxDetailTask != null)
      boxDetailTask.cancel(true);
  }

  /**
   * The bar shows only once a box has been selected. onCreateView and onResume both refresh it.
   */
  private void updateBoxBar()
  {
    if (selectedBox != null)
      currentBoxBar.setVisibility(View.VISIBLE);
    else
      currentBoxBar.setVisibility(View.GONE);
  }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logVerbose(logTag, "onActivityCreated");
        // Registering helperListener lets the home activity deliver boxClosed and the other
        // callbacks to this fragment.
        Home.roomFragment = helperListener;
        selectTab(1);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogUtils.logVerbose(logTag, "onCreateView");
        userAccount = LocalUsers.getInstance().currentUser;
        // Views are found and listeners attached only on the first call. Later calls reuse
        // rootView but still refresh the user, the box bar, the player panel and the first tab.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_room_box, container, false);
            activity = (Home)getActivity();
            firstTab = (RadioButton)rootView.findViewById(R.id.radio_player);
            secondTab = (RadioButton)rootView.findViewById(R.id.radio_gift);
            titleText = (TextView)rootView.findViewById(R.id.tv_title);
            boxList = (ListView)rootView.findViewById(R.id.box_listview);
            sideBoxList = (ListView)rootView.findViewById(R.id.lv_side_category);
            progressView = rootView.findViewById(R.id.loadingPanel);
            noNetworkView = rootView.findViewById(R.id.no_network);
            emptyText = (TextView)rootView.findViewById(R.id.tv_empty_task);
            emptyText.setVisibility(View.GONE);
            currentBoxBar = rootView.findViewById(R.id.box_pick_bar);
            boxPanel = (RelativeLayout)rootView.findViewById(R.id.rl_box_listview);
            boxPickerList = (ListView)rootView.findViewById(R.id.category_listview);
            boxArrow = (ImageView)rootView.findViewById(R.id.iv_box_arrow);
            playerPanel = new PlayerPanel(activity, rootView);
            firstTab.setOnCheckedChangeListener(checkedListener);
            secondTab.setOnCheckedChangeListener(checkedListener);
            titleText.setOnClickListener(new BoxToggleClickListener(this));
            boxPickerList.setOnItemClickListener(new BoxItemClickListener(this));
            if(textRenderer == null)
                textRenderer = new RichTextHelper(activity);
            // initData runs only on first creation, so a reused view keeps its selected box.
            initData();
        }
        updateBoxBar();
        if(AppStatus.playerVisible)
            playerPanel.show();
        else
            playerPanel.hide();
        selectTab(1);
        return rootView;
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Cancels the task list and box detail tasks once the fragment is destroyed.
        releaseTasks();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
      super.onResume();
      LogUtils.logVerbose(logTag, "onResume  Home.fromTaskCenter-->" + Home.menuOpen);
      updateBoxBar();
      RelativeLayout.LayoutParams params = null;
      int addBottom = 0;
      // With the player visible and the menu closed, the list gets the larger bottom margin. Every
      // other combination falls back to resetListMargin.
      if ((AppStatus.playerVisible) && (Home.menuOpen != true))
      {
        LogUtils.logVerbose(logTag, "onResume  1");
        addBottom = (int)activity.getResources().getDimension(2131099714);
        params = (RelativeLayout.LayoutParams)boxList.getLayoutParams();
        params.setMargins(0, 0, 0, addBottom);
        boxList.setLayoutParams(params);
      }
      else
      {
        LogUtils.logVerbose(logTag, "onResume  2");
        resetListMargin();
      }
      if (AppStatus.playerVisible)
        playerPanel.show();
      else
        playerPanel.hide();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.logVerbose(logTag, "onViewCreated");
    }
}
