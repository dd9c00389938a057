/*
 * Robolectric tests of two list adapters. The first stores three snapshot records through
 * DBCamStore and builds a CustomSectionedAdapter over camera 9's snapshots with a fixed reference
 * time. It then checks how flat positions map to week sections, which record each item position
 * holds, what bound holders show, and how SectionedSpanSizeLookup widens headers and footers in a
 * grid. The second test checks EsnTimeLineAdapter's hour items against today's local midnight, and
 * the day tips its binding shows where one day ends and the next begins.
 */
package cn.talrilix.sdk;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.TimeLine.EsnTimeLineAdapter;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.sdk.tools.SectionedRecyclerView.SectionedSpanSizeLookup;
import cn.talrilix.ulooka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Stores one JPG snapshot record of cam, taken at when, and returns it with the database id it
     * got. The path is never written to disk; it only carries the time, so each record differs.
     * The media time has the form yyyy-MM-dd HH:mm, because %<tR reuses the argument of %tF, and
     * an item holder later shows that text as its title.
     */
    static BeanMediaRec snapshot(DBCamStore db, BeanCam cam, Calendar when) {
        BeanMediaRec m = new BeanMediaRec();
        m.SetupNewImageSnapshotJPG("/none/" + when.getTimeInMillis() + ".jpg", cam);
        m.setMediaTime(String.format("%tF %<tR", when), when.getTime());
        // NewCamMediaRecord returns a long row id, which is narrowed to the int the record keeps;
        // the order assertions below compare these ids.
        m.setMDID((int) db.NewCamMediaRecord(m));
        return m;
    }

    /** Week sections (this week, last week, older), each a header, its items and a footer. */
    @Test
    public void sectionedAdapterMapsPositionsToSectionsHeadersItemsAndFooters() {
        // Layouts inflated by the adapter resolve theme attributes, so the application is wrapped
        // in AppTheme instead of being used bare.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        DBCamStore db = DBCamStore.getInstance(ctx);
        BeanCam cam = new BeanCam();
        // The later query SehCameraMediaRecord(0, 9) asks for type 0 records of camera id 9, so
        // only the snapshots made here are listed.
        cam.setID(9);
        // the list ends on Wednesday 2024-05-01: its week starts on Sunday 04-28
        snapshot(db, cam, new GregorianCalendar(2024, Calendar.MARCH, 1, 9, 0));
        // Monday morning and Tuesday evening fall in the reference week, while the March snapshot
        // is older than last week, so it lands in the third section.
        BeanMediaRec mon = snapshot(db, cam, new GregorianCalendar(2024, Calendar.APRIL, 29, 8, 0));
        BeanMediaRec tue = snapshot(db, cam, new GregorianCalendar(2024, Calendar.APRIL, 30, 20, 0));
        // The week boundaries come from the reference time passed here, not from the clock, so the
        // sections do not depend on the day the test runs.
        CustomSectionedAdapter adp = new CustomSectionedAdapter(ctx, db.SehCameraMediaRecord(0, 9),
                new GregorianCalendar(2024, Calendar.MAY, 1, 12, 0).getTime(), CustomSectionedAdapter.BEAN_SNAPSHOT);

        // 0 H0, 1-2 items, 3 F0, 4 H1, 5 F1 (empty week), 6 H2, 7 item, 8 F2
        assertEquals(9, adp.getItemCount());
        // Each position is classed as a header first, then as a footer, and as an item otherwise;
        // the empty last-week section still yields its H and F at positions 4 and 5.
        StringBuilder kinds = new StringBuilder();
        for (int p = 0; p < 9; p++)
            kinds.append(adp.isSectionHeaderPosition(p) ? 'H' : adp.isSectionFooterPosition(p) ? 'F' : 'I');
        assertEquals("HIIFHFHIF", kinds.toString());
        // Inside a section items run newest first: Tuesday 20:00 is item 0 and Monday 08:00 is
        // item 1.
        assertEquals(tue.getMDID(), ((BeanMediaRec) adp.getItem(0, 0)).getMDID());
        assertEquals(mon.getMDID(), ((BeanMediaRec) adp.getItem(0, 1)).getMDID());
        assertEquals(0, adp.getItemCountForSection(1));

        // holders are made and bound by position: the header of section 1, the older item
        FrameLayout parent = new FrameLayout(ctx);
        // A holder is made for the view type of a position and then bound with that same position,
        // as RecyclerView does; position 4 is the header of section 1, titled with the week name
        // and the camera label joined by a tab.
        RecyclerView.ViewHolder h = adp.onCreateViewHolder(parent, adp.getItemViewType(4));
        adp.onBindViewHolder(h, 4);
        assertEquals("Last week\t[All cameras]", ((TextView) h.itemView.findViewById(R.id.title)).getText().toString());
        // Position 7 is the only item of the older section; its title is the media time string the
        // helper stored.
        RecyclerView.ViewHolder item = adp.onCreateViewHolder(parent, adp.getItemViewType(7));
        adp.onBindViewHolder(item, 7);
        assertEquals("2024-03-01 09:00", ((TextView) item.itemView.findViewById(R.id.title)).getText().toString());

        // in a grid headers and footers fill the row
        GridLayoutManager glm = new GridLayoutManager(ctx, 2);
        // In a 2-column grid the lookup gives header 0 and footer 5 both columns, and item 1 one
        // column.
        SectionedSpanSizeLookup span = new SectionedSpanSizeLookup(adp, glm);
        assertEquals(2, span.getSpanSize(0));
        assertEquals(1, span.getSpanSize(1));
        assertEquals(2, span.getSpanSize(5));
    }

    /** Item i of the time line is the hour starting i hours after 00:00 seven days ago (7 * 24 hours before today's 00:00). */
    @Test
    public void timeLineItemsAreHoursFromSevenDaysAgoToTheEndOfToday() {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        EsnTimeLineAdapter adp = new EsnTimeLineAdapter(ctx);
        // Local midnight of today; all four fields below the day are cleared, because any leftover
        // milliseconds would break the exact equality checks below.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Item 0 starts 7 * 24 items before midnight, with ITEM_MILLIS as one hour, so item 168 is
        // today at 00:00 and item 181 is today at 13:00.
        assertEquals(today.getTimeInMillis() - 7 * 24 * EsnTimeLineAdapter.ITEM_MILLIS, adp.GetTimeLineItemTime(0));
        assertEquals(today.getTimeInMillis(), adp.GetTimeLineItemTime(7 * 24));
        assertEquals(today.getTimeInMillis() + 13 * EsnTimeLineAdapter.ITEM_MILLIS, adp.GetTimeLineItemTime(7 * 24 + 13));
        // Seven past days plus today give 8 * 24 = 192 items.
        assertEquals(8 * 24, adp.getItemCount());
        // m_nEndItemMills is the last millisecond the line covers. Item 191 starts at today's
        // 23:00, one item later is the next midnight, and the end value is one millisecond before
        // that.
        assertEquals(adp.m_nEndItemMills + 1, adp.GetTimeLineItemTime(adp.getItemCount() - 1) + EsnTimeLineAdapter.ITEM_MILLIS);

        // the day tips: last day on 00:00, next day on 23:00
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> raw = (RecyclerView.Adapter) adp;
        FrameLayout parent = new FrameLayout(ctx);
        // The adapter is reached through a raw-typed RecyclerView.Adapter alias, so a plain
        // ViewHolder can be handed to its bind method.
        RecyclerView.ViewHolder h = raw.onCreateViewHolder(parent, 0);
        // The holder gets 1x1 layout params before binding, so the width left on them after
        // binding can be compared with getItemWidth.
        h.itemView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        // Position 24 is 24 hours after item 0, the 00:00 of a day, where the last-day tip shows.
        raw.onBindViewHolder(h, 24);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.ll_last_day_tip).getVisibility());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.ll_next_day_tip).getVisibility());
        // Position 47 is the 23:00 of that same day: the tips swap, with the next-day tip shown
        // and the last-day tip gone.
        raw.onBindViewHolder(h, 47);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.ll_last_day_tip).getVisibility());
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.ll_next_day_tip).getVisibility());
        assertEquals(adp.getItemWidth(), h.itemView.getLayoutParams().width);
    }
}
