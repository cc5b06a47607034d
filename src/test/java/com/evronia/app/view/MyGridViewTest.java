/*
 * Runs MyGridView under Robolectric to check that its measured height covers every row instead of
 * stopping at the parent's limit. Twelve items in two columns are measured 400 pixels wide with at
 * most 50 pixels of height, then compared against one adapter row measured at 200 pixels, half
 * that width.
 */
package com.evronia.app.view;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGridViewTest {
    @Test
    public void measuresEveryRowInsideAShortParent() {
        MyGridView grid = new MyGridView(RuntimeEnvironment.getApplication());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) items.add("item " + i);
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, items));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        View row = grid.getAdapter().getView(0, null, grid);
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Twelve items over two columns make six rows, so the grid has to report at least six row
        // heights even though the height spec allowed only 50 pixels.
        assertTrue(grid.getMeasuredHeight() >= 6 * row.getMeasuredHeight());
    }
}
