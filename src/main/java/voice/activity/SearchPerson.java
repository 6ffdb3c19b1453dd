package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.network.task.FetchListTask;
import com.almefen.network.task.SearchTask;

import voice.adapter.RecommendUserAdapter;
import voice.adapter.UserListAdapter2;
import voice.entity.KtvUser;
import voice.entity.LocalUsers;
import voice.entity.UserInfo;
import voice.util.NetworkState;
import voice.util.ToolUtil;

/**
 * Person search. While the box is empty a list of suggested users shows (FetchListTask, 20102);
 * tapping one searches its nickname. A search (SearchTask, 20072) lists matching users; tapping
 * one opens UserSpace.
 */
public class SearchPerson extends BaseActivity {
	EditText searchInput;
	View clearButton;
	/** Says search while there is text, cancel while the box is empty. */
	TextView actionButton;
	/**
	 * This starts true because the box starts empty, so the action button first means cancel.
	 */
	boolean isEmptyQuery = true;
	/** 1 for a new search, whose answer replaces the list; otherwise the answer is appended. */
	int searchType = 1;
	UserInfo targetUser;
	FetchListTask searchTask;
	Handler handler = new SearchHandler(this);
	/**
	 * handler serves the suggestion fetch; searchHandler gets the SearchTask answers.
	 */
	private Handler searchHandler = new SearchPersonHandler(this);
	private ListView suggestList;
	private ListView resultList;
	private View loadingView;
	private UserListAdapter2 resultAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_searchperson);
		targetUser = LocalUsers.getInstance().currentUser;
		searchInput = (EditText) findViewById(R.id.search_person_input);
		clearButton = findViewById(R.id.search_person_clear);
		actionButton = (TextView) findViewById(R.id.search_person_action);
		loadingView = findViewById(R.id.loading_view);
		suggestList = (ListView) findViewById(R.id.search_person_suggest_list);
		resultList = (ListView) findViewById(R.id.search_person_result_list);
		resultAdapter = new UserListAdapter2(this, new ArrayList<KtvUser>());
		resultList.setAdapter(resultAdapter);
		searchInput.addTextChangedListener(new SearchPersonTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchPersonFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchPersonEditorActionListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		actionButton.setOnClickListener(new SearchPersonSearchClickListener(this));
		findViewById(R.id.search_person_back).setOnClickListener(new SearchBackClickListener(this));
		findViewById(R.id.search_person_close).setOnClickListener(new SearchCloseClickListener(this));
		findViewById(R.id.search_person_go).setOnClickListener(new SearchPersonClickListener(this));
		suggestList.setOnItemClickListener(new SearchResultClickListener(this));
		resultList.setOnItemClickListener(new SearchUserClickListener(this));
		// The screen opens on the suggestions; the results list stays hidden until a search
		// answers.
		setResultsVisible(true);
		refreshResults();
	}

	final boolean isOffline() {
		return !NetworkState.isNetworkAvailable(this);
	}

	/** Searches users whose name matches the keyword, first page. */
	final void searchUser(String keyword) {
		// With an empty keyword or no network nothing is sent and no progress shows.
		if (keyword.length() == 0 || isOffline()) {
			return;
		}
		showProgress();
		// A new search is type 1, so its answer replaces the results instead of appending to them.
		searchType = 1;
		// This is always page 1. The user's id is sent along with the keyword.
		new SearchTask(searchHandler, String.valueOf(targetUser.userId), keyword, 1).execute();
	}

	final void onSearchAction() {
		// The keyboard is hidden before searching, even when searchUser then sends nothing.
		ToolUtil.hideKeyboard(this);
		searchUser(searchInput.getText().toString().trim());
	}

	/** The action button: cancel closes the screen when the box is empty, otherwise it searches. */
	final void onSearchClick() {
		if (isEmptyQuery) {
			ToolUtil.hideKeyboard(this);
			// Closing happens only while the box is empty; any text turns the button into search.
			finish();
		} else {
			onSearchAction();
		}
	}

	final void onSearchPersonClick() {
		onSearchAction();
	}

	final void clearSearch() {
		// setText fires the text watcher at once, before the old results are emptied.
		searchInput.setText("");
		resultAdapter.setUsers(new ArrayList<KtvUser>());
		setResultsVisible(true);
	}

	final void expandSearch() {
		// The clear button shows only while the box holds text.
		clearButton.setVisibility(searchInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	final void collapseSearch() {
		ToolUtil.hideKeyboard(this);
	}

	/** True shows the suggestions, false the search results. */
	final void setResultsVisible(boolean visible) {
		suggestList.setVisibility(visible ? View.VISIBLE : View.GONE);
		resultList.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/** After an answer the search results are what is shown. */
	final void resetListView() {
		setResultsVisible(false);
	}

	final void showProgress() {
		loadingView.setVisibility(View.VISIBLE);
	}

	final void stopLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** Reloads the suggestions. */
	final void refreshResults() {
		// The fetch is posted, not run directly, so it starts after onCreate has returned.
		handler.post(new SearchUserTaskRunnable(this));
	}

	final void processSearchResults(ArrayList<UserInfo> users) {
		// A new adapter replaces the old suggestions instead of adding to them.
		suggestList.setAdapter(new RecommendUserAdapter(this, users, getString(R.string.search_person_suggest_title)));
	}

	static void showSearchResult(SearchPerson activity, ArrayList<KtvUser> users) {
		activity.resultAdapter.setUsers(users);
	}

	static void appendSearchResult(SearchPerson activity, ArrayList<KtvUser> users) {
		activity.resultAdapter.addUsers(users);
	}
}
