/*
 * Caches the child views of one attention row, so AttentionAdapter looks them up only when the row
 * is first inflated.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.view.RoundedImageView;

public final class AttentionViewHolder
{
  RoundedImageView avatarView;
  ImageView checkView;
  RelativeLayout container;
  TextView nameView;
  final AttentionAdapter adapter;

  public AttentionViewHolder(AttentionAdapter adapter)
  {
    this.adapter = adapter;
  }
}
