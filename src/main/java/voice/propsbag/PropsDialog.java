/*
 * A dialog that shows the user's props as a ViewPager of three-column grids, nine cells per page,
 * and lets a prop be sent to a target user. The constructor builds pages from empty data and
 * starts a props request. PropsDialogHandler passes the result to refreshPages, which grows or
 * rebuilds the pages and starts an image preload; when the preload completes, the grids redraw
 * again. onPropsClicked handles a tapped prop, and updatePropsNum applies a changed count. dismiss
 * reports the full or not-full state to the floating button and caches the props data as JSON.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import app.image.ImageManager;
import app.image.ImageUrlDownloadTask;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import com.almefen.network.task.PropsRequestTask;
import voice.adapter.GridPagerAdapter;
import voice.adapter.PropsAdapter3;
import voice.entity.LocalUsers;
import voice.entity.Prop;
import voice.entity.PropsInfo;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.GridViewWithOutScroller;

/**
 * Dialog showing the props bag as pages of grids.
 */
public final class PropsDialog extends Dialog {
    /**
     * Cells per page; the page count is always open_grid / pageSize + 1.
     */
    private final int pageSize;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private Button leftButton;
    private Button rightButton;
    View emptyView;
    private final int requestCode;
    private PropsInfo propsData;
    /**
     * Key used to save propsData in dismiss. It is set by message 1001 in PropsDialogHandler and
     * is null until then.
     */
    String cacheKey;
    /**
     * Blocks repeated taps in onPropsClicked; it is cleared when the window regains focus or after
     * a direct send.
     */
    private boolean purchasing;

    private int pageCount;
    ArrayList<GridViewWithOutScroller> gridViews;
    Handler handler;
    /**
     * Secondary dialogs opened from onPropsClicked, closed together by dismissAll.
     */
    private PropsSendDialog confirmDialog;
    private Dialog ownerDialog;
    /**
     * Recipient id; zero or less means no recipient, so a send dialog asks for one.
     */
    private long targetUserId;

    public PropsDialog(Context context) {
        super(context, R.style.propsBagDialogTheme);
        this.pageSize = 9;
        this.requestCode = 6002;
        this.propsData = null;
        this.purchasing = false;
        this.handler = new PropsDialogHandler(this);
        setContentView(R.layout.props_bag_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        View blackFrame = findViewById(R.id.rl_props_black_frame);
        ImageManager.getInstance(context).setBackgroundRes(blackFrame, R.drawable.gryf_bg);
        viewPager = (ViewPager) findViewById(R.id.vp_props);
        pageIndicator = (PageIndicator) findViewById(R.id.vp_propspageindicate);
        pageIndicator.setItemLayout(R.layout.pagedot_big);
        emptyView = findViewById(R.id.pb_props);
        leftButton = (Button) findViewById(R.id.btn_unlock_all);
        rightButton = (Button) findViewById(R.id.btn_seemore);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // The frame and the progress view share one height, converted from 296 through the display
        // metrics.
        int height = (int) TypedValue.applyDimension(1, 296.0F, getContext().getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) blackFrame.getLayoutParams();
        layoutParams1.height = height;
        blackFrame.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams2.height = height;
        emptyView.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        // The negative converted margin moves the indicator up.
        int margin = (int) TypedValue.applyDimension(1, -14.0F, getContext().getResources().getDisplayMetrics());
        indicatorParams.setMargins(0, margin, 0, 0);
        pageIndicator.setLayoutParams(indicatorParams);
        emptyView.setOnClickListener(new CloseClickListener(this));
        leftButton.setOnClickListener(new SecondClickListener(this));
        rightButton.setOnClickListener(new ThirdClickListener(this));
        // Pages are first built from an empty PropsInfo, and the progress view stays visible until
        // the handler hides it.
        PropsInfo data = new PropsInfo();
        setupPages(data);
        emptyView.setVisibility(View.VISIBLE);
        UserAccounts user = LocalUsers.getInstance().currentUser;
        int accountType = user.accounttypeid;
        String token = user.token;
        // Type 3 accounts send pwd as the credential and others send their token.
        String credential = (accountType == 3) ? user.pwd : token;
        new PropsRequestTask(handler, user.userId, credential, accountType).execute();
    }

    /**
     * Page numbers passed to PropsAdapter3 are 1-based.
     */
    private GridViewWithOutScroller createPage(PropsInfo data, int page) {
        GridViewWithOutScroller gridView = new GridViewWithOutScroller(getContext());
        gridView.setGravity(17);
        gridView.setNumColumns(3);
        gridView.setSelector(2131296269);
        gridView.setAdapter(new PropsAdapter3(this, data, page));
        int padding = (int) TypedValue.applyDimension(1, 9.0F, getContext().getResources().getDisplayMetrics());
        gridView.setPadding(padding, 0, padding, 0);
        return gridView;
    }

    /**
     * Full rebuild: stamps page_grid with the page size, replaces the grid list and adapter,
     * resets the indicator to page 0 and preloads images. For example, open_grid 9 gives 9/9+1 = 2
     * pages, and open_grid 8 gives 1.
     */
    private void setupPages(PropsInfo data) {
        if (data == null)
            return;
        int size = pageSize;
        data.page_grid = size;
        propsData = data;
        int total = data.open_grid;
        pageCount = (total / size) + 1;
        gridViews = new java.util.ArrayList<GridViewWithOutScroller>();
        for (int i = 0; i < pageCount; i++) {
            gridViews.add(createPage(data, i + 1));
        }
        viewPager.setAdapter(new GridPagerAdapter(gridViews));
        pageIndicator.setViewPager(viewPager);
        preloadImages(data);
    }

    /**
     * Reuses the existing pages where it can. It falls back to setupPages when no pages exist,
     * when data.page_grid differs from pageSize, or when the page count would shrink. Otherwise it
     * appends pages, redraws the dots and passes the new data to every adapter.
     */
    void refreshPages(PropsInfo data, boolean preload) {
      if(data == null)
           return;
        
        int size = pageSize;
        int total = data.open_grid;
        int pages = total / size + 1;
       
        if(this.gridViews == null || size != data.page_grid || pageCount > pages){
            setupPages(data);
            return;
        }
        
        propsData = data;
        // For example, pageCount 2 with open_grid 20 gives pages 3, so a single page, number 3, is
        // appended.
        int newPageCount = pages - pageCount;
        if(newPageCount > 0) {
            for(int i = pageCount; i < pages; i++) {
                GridViewWithOutScroller gridView = createPage(data, i + 1);
                gridViews.add(gridView);
            }
            viewPager.getAdapter().notifyDataSetChanged();
            // addPageDots rebuilds the dots with currentPage checked, so the selection is kept.
            pageIndicator.addPageDots(pages);
            pageCount = pages;
        }
        int size1 = gridViews.size();
        for(int i = 0; i < size1; i++){
            GridViewWithOutScroller gridView = gridViews.get(i);
            PropsAdapter3 adapter = (PropsAdapter3)gridView.getAdapter();
            adapter.updatePage(data);
        }
        if(preload){
           preloadImages(data);
        } 
    }
    
    /**
     * Collects encoded image URLs for the screen density and starts one download task. Its
     * completion message, 6002, makes PropsDialogHandler redraw the grids. Nothing starts when no
     * prop has a URL.
     */
    private void preloadImages(PropsInfo Data) {
        if(Data == null || Data.propsList == null) {
            return;
        } 
        List<String> imageUrls = new ArrayList<String>();
        boolean hdpi = ToolUtil.isHighDensity(AppStatus.currentActivity);
        int size = Data.propsList.size();
        for(int i = 0; i < size; i++) {
            Prop prop = Data.propsList.get(i);
            String url = prop.getImageUrl(hdpi);
            if(prop != null && !TextUtils.isEmpty(url)) {
                imageUrls.add(NetUtils.encodeUrl(url));
            }
        }
      if(!imageUrls.isEmpty())
             new ImageUrlDownloadTask(handler, imageUrls, EmojiParser.getStoragePath(getContext(), "/photo/"), 6002, false).execute();
    }
    
    /**
     * Closes the confirm and notice dialogs before this one so that neither outlives it.
     */
    public final void dismissAll() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (ownerDialog != null && ownerDialog.isShowing()) {
            ownerDialog.dismiss();
        }
        dismiss();
    }


    /**
     * Adds gridCount open cells, capped at total_grid, and refreshes without reloading images;
     * open 7, total 12 and count 10 give 12. Nothing happens when all cells are already open or
     * the count is not positive.
     */
    public final void unlockGrids(int gridCount) {
        if (gridCount > 0 && propsData != null
                && propsData.open_grid < propsData.total_grid) {
            propsData.open_grid = propsData.open_grid + gridCount;
            if (propsData.open_grid > propsData.total_grid) {
                propsData.open_grid = propsData.total_grid;
            }
            refreshPages(propsData, false);
        }
    }

    /**
     * Requires propsData to be set. The first prop with propsId is removed when the new count is
     * zero or less, and otherwise takes the new count. Every grid then redraws and the progress
     * view is hidden, even when no prop matched.
     */
    public final void updatePropsNum(int propsId, int propsNum) {
        if (propsData.propsList != null) {
            int size = propsData.propsList.size();
            for (int i = 0; i < size; i++) {
                Prop prop = propsData.propsList.get(i);
                if (prop.props_id != propsId) {
                    continue;
                }
                if (propsNum <= 0) {
                    propsData.propsList.remove(i);
                } else {
                    prop.props_num = propsNum;
                }
                break;
            }

        }
        int pageCount = gridViews.size();
        for (int i = 0; i < pageCount; i++) {
            GridViewWithOutScroller gridView = gridViews.get(i);
            PropsAdapter3 adapter = (PropsAdapter3) gridView.getAdapter();
            adapter.notifyDataSetChanged();
        }

        emptyView.setVisibility(View.GONE);
    }

    /**
     * Ignored while an earlier click is still pending, and for type 1. Type 0 shows a notice
     * dialog. Type 2 opens PropsSendDialog when there is no target, and otherwise sends the prop
     * directly through PropsManager. For any other type, only purchasing is set.
     */
    public final void onPropsClicked(int type, Prop prop) {
        int sendMethod;
        if (purchasing || type == 1)
            return;
        purchasing = true;
        if (type == 0) {
            ownerDialog = DialogFactory.showDialogWithSubtitle(getContext(),
                    "\u672a\u89e3\u9501", "\u4f60\u53ef\u4ee5\u901a\u8fc7\u505a\u4efb\u52a1\u5347\u7ea7\u89e3\u9501\u683c\u5b50");
        } else if(type == 2) {
            if (targetUserId <= 0L) {
                confirmDialog = new PropsSendDialog(this);
                confirmDialog.showProps(prop);
            } else {
                UserAccounts user = LocalUsers.getInstance().currentUser;
                // Props of propstype 1 cannot target the current user: a toast is shown, and
                // purchasing stays set until focus returns.
                if (prop.props_propstype == 1 && user.idx == targetUserId) {
                    ToastUtil.showToastText(AppStatus.getAppContext(),
                            "\u8be5\u9053\u5177\u4e0d\u80fd\u5bf9\u81ea\u5df1\u4f7f\u7528\uff01");
                    return;
                } else {
                    // The receiver code from props_type maps "01", "02" and "03" to send methods 1
                    // to 3, and anything else to 0.
                    String receiver = PropsUtils.substringAt(prop.props_type, 1);
                    if ("01".equals(receiver)) {
                        sendMethod = 1;
                    } else if ("02".equals(receiver)) {
                        sendMethod = 2;
                    } else if ("03".equals(receiver)) {
                        sendMethod = 3;
                    } else {
                        sendMethod = 0;
                    }
                    "01".equals(PropsUtils.substringAt(prop.props_type, 3));
                    // The progress view stays visible while the send runs, and this dialog is
                    // registered with PropsManager before sending.
                    emptyView.setVisibility(View.VISIBLE);
                    PropsManager.getInstance().setSelectDialog(this);
                    PropsManager.getInstance().sendProps(prop.props_id,
                            sendMethod, targetUserId, 1, prop.props_propstype);
                    purchasing = false;
                    return;
                }
            }
        }

    }

    /**
     * Stores the recipient before showing, so onPropsClicked can use it.
     */
    public final void showForUser(long userId) {
        this.targetUserId = userId;
        show();
    }

    /**
     * Tells the floating button whether the props fill the open grids. Before closing, it saves
     * propsData as UPPER_CAMEL_CASE JSON when a non-empty cache key was received.
     */
    @Override
    public final void dismiss() {
        boolean flag = propsData != null && propsData.propsList != null
                && propsData.open_grid <= propsData.propsList.size();
        // getInstance returns the existing button; its argument only matters when the button is
        // first created.
        FloatingBagButton.getInstance(getOwnerActivity()).setHasProps(flag);
        if (propsData != null && cacheKey != null && !"".equals(cacheKey)) {
            Gson gson = (new GsonBuilder())
                    .setFieldNamingPolicy(
                            FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .create();
            String json = gson.toJson(propsData);
            CacheManager.getInstance().saveCache(cacheKey, json);
        }
        super.dismiss();
        return;
    }

    /**
     * Focus coming back, for example after a secondary dialog closes, makes onPropsClicked accept
     * clicks again.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
            purchasing = false;
    }
}
