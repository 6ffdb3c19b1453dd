/*
 * Clears the app's cache folders when clicked. Each folder's size is measured and its files are
 * deleted. The sum of the sizes is then shown in a toast, formatted by
 * SettingsFragment.formatSize.
 */
package com.almefen.ui;

import android.view.View;

import app.image.EmojiParser;

import java.io.File;

import voice.util.ToastUtil;

final class ClearCacheClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    ClearCacheClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        String paths[] = {
            "", "", "", "", "", "", "", "", "", ""
        };
        long sizes[] = new long[10];
        long totalSize = 0L;
        paths[0] = EmojiParser.getStoragePath(owner.activity, "/.Listen/");
        paths[1] = EmojiParser.getStoragePath(owner.activity, "/banner/");
        paths[2] = EmojiParser.getStoragePath(owner.activity, "/cacheMp3/");
        paths[3] = EmojiParser.getStoragePath(owner.activity, "/cash/");
        paths[4] = EmojiParser.getStoragePath(owner.activity, "/historyMp4/");
        paths[5] = EmojiParser.getStoragePath(owner.activity, "/icon/");
        paths[6] = EmojiParser.getStoragePath(owner.activity, "/log/");
        paths[7] = EmojiParser.getStoragePath(owner.activity, "/photo/");
        paths[8] = EmojiParser.getStoragePath(owner.activity, "/record/");
        paths[9] = EmojiParser.getStoragePath(owner.activity, "/temp/");
        // The size is read before deletion, so the toast reports what was removed. A null path is
        // skipped and leaves 0 in its slot.
        for(int index = 0; index < 10; index++)
        {
            if(paths[index] != null)
            {
                File file = new File(paths[index]);
                sizes[index] = SettingsFragment.directorySize(file);
                SettingsFragment.deleteFiles(file);
            }
        }

        // For example, folders of 2048 and 1024 bytes with 0 in every other slot give a totalSize
        // of 3072.
        for(int sizeIndex = 0; sizeIndex < 10; sizeIndex++)
        {
            totalSize += sizes[sizeIndex];
        }

        ToastUtil.showToastText(owner.activity, "\u6210\u529F\u6E05\u7406\u7F13\u5B58" + SettingsFragment.formatSize(totalSize));
    }
}
