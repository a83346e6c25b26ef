/*
 * Builds a JSONRecyclerView on a set-up activity, feeds it a JSON string and reads each row by
 * binding a fresh holder. The rows are first compared as plain text to check the layout. They are
 * then read as Spanned text to find the ForegroundColorSpan at the start of a token and match it
 * against the view's colour resources. Later calls check that a style set afterwards recolours the
 * rows bound next, and that a new string replaces the rows.
 */
package com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.ds.core.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The JSON view: one row a line, nested objects and arrays indented, keys and each kind of value in
 * its own colour; text that is not JSON is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONRecyclerViewTest {

    /**
     * Always asks for view type 0 and expects the bound itemView to be a TextView.
     */
    private static CharSequence row(JSONRecyclerView view, int position) {
        RecyclerView.Adapter adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText();
    }

    private static int colorAt(CharSequence text, String part) {
        // indexOf finds the first occurrence, so the token must be unique in its row. A token
        // missing from the row would give a start of -1.
        int start = text.toString().indexOf(part);
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(start, start + 1, ForegroundColorSpan.class);
        // Takes the first colour span that covers the token's first character.
        return spans[0].getForegroundColor();
    }

    @Test
    public void jsonIsShownLineByLineWithItsColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONRecyclerView view = new JSONRecyclerView(activity);
        // The keys hold a number, a URL string, an array of true and null, and a nested object.
        view.setJsonString("{\"id\":7,\"url\":\"https://a.b/c\",\"items\":[true,null],\"user\":{\"name\":\"x\"}}");

        List<String> lines = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            lines.add(row(view, i).toString());
        }
        // Each nesting level adds four spaces of indent. Every member except the last ends in a
        // comma, and a nested value's closing bracket sits on its own line at its parent's indent.
        assertEquals(Arrays.asList(
                "{",
                "    \"id\": 7,",
                "    \"url\": \"https://a.b/c\",",
                "    \"items\": [",
                "        true,",
                "        null",
                "    ],",
                "    \"user\": {",
                "        \"name\": \"x\"",
                "    }",
                "}"), lines);

        // Row 1 is "id": 7, where the key and the number carry separate spans.
        CharSequence id = row(view, 1);
        assertEquals(ContextCompat.getColor(activity, R.color.default_key_color), colorAt(id, "\"id\""));
        assertEquals(ContextCompat.getColor(activity, R.color.default_number_color), colorAt(id, "7"));
        // The URL value gets the URL colour, while the plain string "x" in row 8 gets the string
        // colour.
        assertEquals(ContextCompat.getColor(activity, R.color.default_url_color), colorAt(row(view, 2), "\"https"));
        assertEquals(ContextCompat.getColor(activity, R.color.default_boolean_color), colorAt(row(view, 4), "true"));
        assertEquals(ContextCompat.getColor(activity, R.color.default_null_color), colorAt(row(view, 5), "null"));
        assertEquals(ContextCompat.getColor(activity, R.color.default_string_color), colorAt(row(view, 8), "\"x\""));

        // a style set afterwards applies to the rows shown
        view.setStyleWithKeyColor(20f, 0xFF000000, 0xFF00FF00);
        // Row 1 is bound again, so the key colour given as the third argument shows on it.
        assertEquals(0xFF00FF00, colorAt(row(view, 1), "\"id\""));

        // a top-level array, and text that is not JSON
        view.setJsonString("[1]");
        // "[1]" makes three rows: the opening bracket, the number and the closing bracket.
        assertEquals(3, view.getAdapter().getItemCount());
        // assertThrows needs the exception to leave setJsonString itself, not to appear later when
        // rows are bound.
        assertThrows(JSONException.class, () -> view.setJsonString("not json"));
    }
}
