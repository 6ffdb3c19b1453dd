/*
 * Builds a two-face adapter under Robolectric, asks it for the second cell, clicks that cell, and
 * checks two things: the ImageView shows the drawable whose resource id that face holds in its
 * type field, and the click listener receives that same face object as the view's tag.
 */
package com.almefen.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mobile.ktv.chang.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import room.model.ContentInfo;

/** A page of the room's face panel: each cell shows its face, and a tap hands that face on. */
@RunWith(AppTestRunner.class)
public class FaceGridAdapterTest {

    @Test
    public void cellShowsItsFaceAndTapPassesThatFace() {
        Context context = RuntimeEnvironment.getApplication();
        List<ContentInfo> faces = new ArrayList<ContentInfo>();
        // Each face's type field holds a drawable resource id; two distinct framework stars make
        // it possible to tell which face's image the cell got.
        for (int res : new int[] { android.R.drawable.star_on, android.R.drawable.star_off }) {
            ContentInfo face = new ContentInfo();
            face.type = res;
            faces.add(face);
        }
        final List<Object> tapped = new ArrayList<Object>();
        FaceGridAdapter adapter = new FaceGridAdapter(context, faces, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped.add(v.getTag());
            }
        });

        // Position 1 with a null convertView and a null parent makes the adapter build a fresh
        // cell for the star_off face.
        ImageView cell = (ImageView) adapter.getView(1, null, null);
        cell.performClick();

        assertEquals(android.R.drawable.star_off, Shadows.shadowOf(cell.getDrawable()).getCreatedFromResId());
        assertEquals(1, tapped.size());
        // assertSame, not equals: the tag must be the very list element, so the listener acts on
        // the face it was handed.
        assertSame(faces.get(1), tapped.get(0));
    }
}
