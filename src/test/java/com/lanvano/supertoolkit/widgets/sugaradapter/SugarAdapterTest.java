package com.lanvano.supertoolkit.widgets.sugaradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;
import com.almerix.lender.widget.viewholder.SpaceHolder;
import com.almerix.lender.widget.viewitem.SpaceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The lender home's list: each item gets the holder registered for its class, with that holder's layout. */
@RunWith(RobolectricTestRunner.class)
public class SugarAdapterTest {

    /** A title row like the lender home's: the bound item is the title text. */
    public static class TitleHolder extends SugarHolder<String> {
        public static final SugarLayout LAYOUT = () -> R.layout.lender_item_home_card_title;

        public TitleHolder(android.view.View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindData(String data, List<Object> payloads) {
            ((TextView) itemView.findViewById(R.id.tv_card_title)).setText(data);
        }
    }

    private static SugarHolder<?> bind(SugarAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SugarHolder<?> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void itemsAreShownByTheHolderOfTheirClass() {
        List<Object> items = new ArrayList<>(List.of("Products", new SpaceItem(24)));
        List<SpaceHolder> created = new ArrayList<>();
        SugarAdapter adapter = SugarAdapter.Builder.with(items)
                .add(TitleHolder.class)
                .add(SpaceHolder.class, created::add)
                .build();

        SugarHolder<?> title = bind(adapter, 0);
        SugarHolder<?> space = bind(adapter, 1);

        assertEquals(2, adapter.getItemCount());
        assertTrue(title instanceof TitleHolder);
        assertEquals("Products", ((TextView) title.itemView.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals(24, space.itemView.getLayoutParams().height);
        assertEquals(List.of(space), new ArrayList<RecyclerView.ViewHolder>(created));
    }

    @Test
    public void anItemWithNoHolderIsRefused() {
        SugarAdapter adapter = SugarAdapter.Builder.with(List.of(42)).add(SpaceHolder.class).build();

        assertThrows(IllegalStateException.class, () -> adapter.getItemViewType(0));
    }
}
