/*
 * Controls a panel of four PlayerView widgets inside a clickable container. show switches each
 * view to playing, gives the views phases 1 to 4 and starts animating. hide clears both flags and
 * restores the levels the constructor set, so a shown-then-hidden panel looks as it did after
 * construction. Clicking the container runs PanelClickListener, which calls hide before it starts
 * another activity.
 */
package com.almefen.download;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.ktv.chang.R;

import voice.view.PlayerView;

public final class PlayerPanel {
	Activity activity;
	private View root;
	private RelativeLayout container;
	private PlayerView playerOne;
	private PlayerView playerTwo;
	private PlayerView playerThree;
	private PlayerView playerFour;

	public PlayerPanel(Activity paramActivity, View paramView) {
		this.activity = paramActivity;
		this.root = paramView;

		// Views come from the given root if there is one, else from the activity
		if (this.root != null) {
			// If an id is absent from the chosen source, findViewById gives null and the setLevel
			// calls below throw NullPointerException.
			this.container = ((RelativeLayout) this.root
					.findViewById(R.id.player_container));
			this.playerOne = (PlayerView) this.root
					.findViewById(R.id.player_one);
			this.playerTwo = (PlayerView) this.root
					.findViewById(R.id.player_two);
			this.playerThree = (PlayerView) this.root
					.findViewById(R.id.player_three);
			this.playerFour = (PlayerView) this.root
					.findViewById(R.id.player_four);
		} else {
			this.container = ((RelativeLayout) this.activity
					.findViewById(R.id.player_container));
			this.playerOne = (PlayerView) this.activity
					.findViewById(R.id.player_one);
			this.playerTwo = (PlayerView) this.activity
					.findViewById(R.id.player_two);
			this.playerThree = (PlayerView) this.activity
					.findViewById(R.id.player_three);
			this.playerFour = (PlayerView) this.activity
					.findViewById(R.id.player_four);
		}
		
		playerOne.setLevel(10);
		playerTwo.setLevel(3);
		playerThree.setLevel(0);
		playerFour.setLevel(8);
		
		// The listener keeps this panel as owner, so a click can stop these same four views before
		// leaving.
		container.setOnClickListener(new PanelClickListener(this));
	}

	public final void show() {
		this.playerOne.setPlaying(true);
		this.playerTwo.setPlaying(true);
		this.playerThree.setPlaying(true);
		this.playerFour.setPlaying(true);
		
		this.playerOne.setPhase(1);
		this.playerTwo.setPhase(2);
		this.playerThree.setPhase(3);
		this.playerFour.setPhase(4);
		
		this.playerOne.setAnimating(true);
		this.playerTwo.setAnimating(true);
		this.playerThree.setAnimating(true);
		this.playerFour.setAnimating(true);
	}

	public final void hide() {
		this.playerOne.setPlaying(false);
		this.playerTwo.setPlaying(false);
		this.playerThree.setPlaying(false);
		this.playerFour.setPlaying(false);
		
		this.playerOne.setAnimating(false);
		this.playerTwo.setAnimating(false);
		this.playerThree.setAnimating(false);
		this.playerFour.setAnimating(false);
		
		// These are the same four levels the constructor sets.
		playerOne.setLevel(10);
		playerTwo.setLevel(3);
		playerThree.setLevel(0);
		playerFour.setLevel(8);
	}
}
