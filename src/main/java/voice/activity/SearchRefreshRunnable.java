/*
 * Runnable that calls refreshResults on SearchPerson whenever it is run.
 */
package voice.activity;

final class SearchRefreshRunnable implements Runnable {
	final SearchPerson owner;
	@Override
	public void run() {
		owner.refreshResults();
	}
	SearchRefreshRunnable(SearchPerson owner) {
		this.owner = owner;
	}

}
