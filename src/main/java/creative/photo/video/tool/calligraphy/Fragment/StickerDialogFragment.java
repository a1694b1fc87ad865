/*
 * Shows a sticker picker as a dialog pinned to the bottom of the screen and sized to half its
 * height, with a row of icon tabs above a swipeable pager of six sticker categories.
 * onCreateDialog inflates the sheet, calls setupViewPager to attach the inner pager adapter, and
 * then replaces each generated tab with an icon view, so these steps must run in that order. The
 * pager adapter builds each page on demand as a three-column RecyclerView. Each page is fed by one
 * of six hard-coded lists of drawable ids and by a StickerAdapter that reports clicks back to this
 * fragment. A click is forwarded to the hosting CalligraphyActivity, and the dialog then closes
 * itself.
 */
package creative.photo.video.tool.calligraphy.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;
import creative.photo.video.tool.calligraphy.adapter.StickerAdapter;

import java.util.ArrayList;

/**
 * Serves as the click listener for every StickerAdapter the pager builds, so all six pages report
 * through the single OnStickerItemClick method below.
 */
public class StickerDialogFragment extends DialogFragment implements StickerAdapter.OnrvStickerItemClick {
    /**
     * Assigned in onCreateDialog from the inflated sheet layout. Both view fields stay null until
     * then, and setupViewPager dereferences them, so it may only run after they are found.
     */
    TabLayout bottomSheetTabLayout;
    ViewPager bottomSheetViewPager;
    BottomSheetBehavior mBottomSheetBehavior;

    /**
     * The framework recreates fragments through a public no-argument constructor, so any input
     * would have to travel in a Bundle instead of constructor parameters.
     */
    public StickerDialogFragment() {
    }

    /**
     * There is one tab icon per pager page, in the same order as the position branches in
     * instantiateItem (0 cool, 1 extra, 2 feather, 3 heart, 4 sh, 5 stroke). Each icon is also one
     * of the stickers in its own category, for example cool74 is in the position-0 list. Adding or
     * reordering a category means changing this array and instantiateItem together.
     */
    private int[] tabIcons = {
            R.drawable.cool74,
            R.drawable.extra45,
            R.drawable.feather41,
            R.drawable.heart1,
            R.drawable.sh55,
            R.drawable.stroke_1
    };

    /**
     * Page views act as their own keys here: instantiateItem returns the inflated view, and
     * isViewFromObject compares by identity. The adapter keeps one list per category and refills
     * that list each time its page is built, so a page the ViewPager destroys and rebuilds shows
     * the same ids again.
     */
    class SimplePagerAdapter extends PagerAdapter {

        /**
         * Captured from the fragment when setupViewPager runs. It is used for the grid layout
         * managers and the sticker adapters, while page inflation uses the container's own
         * context.
         */
        private final Context context;
        /**
         * Overwritten on every instantiateItem call, so once several pages exist these two fields
         * point only at the most recently built page, not necessarily at the one on screen.
         */
        RecyclerView recyclerView;
        StickerAdapter stickerAdapter;
        /**
         * One list of drawable resource ids per category. A list's index order is the order its
         * grid shows the stickers, left to right and then top to bottom.
         */
        ArrayList<Integer> coolStickers = new ArrayList<>();
        ArrayList<Integer> extraStickers = new ArrayList<>();
        ArrayList<Integer> featherStickers = new ArrayList<>();
        ArrayList<Integer> heartStickers = new ArrayList<>();
        ArrayList<Integer> shapeStickers = new ArrayList<>();
        ArrayList<Integer> strokeStickers = new ArrayList<>();


        public SimplePagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears the list and appends 67 ids, cool64 through cool130 in ascending order. Clearing
         * first keeps a repeated call from doubling the list. In three columns this gives 22 full
         * rows and a last row holding only cool130.
         */
        private void getCoolStickers() {
            coolStickers.clear();
            coolStickers.add(R.drawable.cool64);
            coolStickers.add(R.drawable.cool65);
            coolStickers.add(R.drawable.cool66);
            coolStickers.add(R.drawable.cool67);
            coolStickers.add(R.drawable.cool68);
            coolStickers.add(R.drawable.cool69);
            coolStickers.add(R.drawable.cool70);
            coolStickers.add(R.drawable.cool71);
            coolStickers.add(R.drawable.cool72);
            coolStickers.add(R.drawable.cool73);
            coolStickers.add(R.drawable.cool74);
            coolStickers.add(R.drawable.cool75);
            coolStickers.add(R.drawable.cool76);
            coolStickers.add(R.drawable.cool77);
            coolStickers.add(R.drawable.cool78);
            coolStickers.add(R.drawable.cool79);
            coolStickers.add(R.drawable.cool80);
            coolStickers.add(R.drawable.cool81);
            coolStickers.add(R.drawable.cool82);
            coolStickers.add(R.drawable.cool83);
            coolStickers.add(R.drawable.cool84);
            coolStickers.add(R.drawable.cool85);
            coolStickers.add(R.drawable.cool86);
            coolStickers.add(R.drawable.cool87);
            coolStickers.add(R.drawable.cool88);
            coolStickers.add(R.drawable.cool89);
            coolStickers.add(R.drawable.cool90);
            coolStickers.add(R.drawable.cool91);
            coolStickers.add(R.drawable.cool92);
            coolStickers.add(R.drawable.cool93);
            coolStickers.add(R.drawable.cool94);
            coolStickers.add(R.drawable.cool95);
            coolStickers.add(R.drawable.cool96);
            coolStickers.add(R.drawable.cool97);
            coolStickers.add(R.drawable.cool98);
            coolStickers.add(R.drawable.cool99);
            coolStickers.add(R.drawable.cool100);
            coolStickers.add(R.drawable.cool101);
            coolStickers.add(R.drawable.cool102);
            coolStickers.add(R.drawable.cool103);
            coolStickers.add(R.drawable.cool104);
            coolStickers.add(R.drawable.cool105);
            coolStickers.add(R.drawable.cool106);
            coolStickers.add(R.drawable.cool107);
            coolStickers.add(R.drawable.cool108);
            coolStickers.add(R.drawable.cool109);
            coolStickers.add(R.drawable.cool110);
            coolStickers.add(R.drawable.cool111);
            coolStickers.add(R.drawable.cool112);
            coolStickers.add(R.drawable.cool113);
            coolStickers.add(R.drawable.cool114);
            coolStickers.add(R.drawable.cool115);
            coolStickers.add(R.drawable.cool116);
            coolStickers.add(R.drawable.cool117);
            coolStickers.add(R.drawable.cool118);
            coolStickers.add(R.drawable.cool119);
            coolStickers.add(R.drawable.cool120);
            coolStickers.add(R.drawable.cool121);
            coolStickers.add(R.drawable.cool122);
            coolStickers.add(R.drawable.cool123);
            coolStickers.add(R.drawable.cool124);
            coolStickers.add(R.drawable.cool125);
            coolStickers.add(R.drawable.cool126);
            coolStickers.add(R.drawable.cool127);
            coolStickers.add(R.drawable.cool128);
            coolStickers.add(R.drawable.cool129);
            coolStickers.add(R.drawable.cool130);
        }

        /**
         * Clears the list and appends 55 ids, extra1 through extra55 with no gaps. The page shows
         * 18 full rows plus a last row holding only extra55.
         */
        private void getExtraStickers() {
            extraStickers.clear();
            extraStickers.add(R.drawable.extra1);
            extraStickers.add(R.drawable.extra2);
            extraStickers.add(R.drawable.extra3);
            extraStickers.add(R.drawable.extra4);
            extraStickers.add(R.drawable.extra5);
            extraStickers.add(R.drawable.extra6);
            extraStickers.add(R.drawable.extra7);
            extraStickers.add(R.drawable.extra8);
            extraStickers.add(R.drawable.extra9);
            extraStickers.add(R.drawable.extra10);
            extraStickers.add(R.drawable.extra11);
            extraStickers.add(R.drawable.extra12);
            extraStickers.add(R.drawable.extra13);
            extraStickers.add(R.drawable.extra14);
            extraStickers.add(R.drawable.extra15);
            extraStickers.add(R.drawable.extra16);
            extraStickers.add(R.drawable.extra17);
            extraStickers.add(R.drawable.extra18);
            extraStickers.add(R.drawable.extra19);
            extraStickers.add(R.drawable.extra20);
            extraStickers.add(R.drawable.extra21);
            extraStickers.add(R.drawable.extra22);
            extraStickers.add(R.drawable.extra23);
            extraStickers.add(R.drawable.extra24);
            extraStickers.add(R.drawable.extra25);
            extraStickers.add(R.drawable.extra26);
            extraStickers.add(R.drawable.extra27);
            extraStickers.add(R.drawable.extra28);
            extraStickers.add(R.drawable.extra29);
            extraStickers.add(R.drawable.extra30);
            extraStickers.add(R.drawable.extra31);
            extraStickers.add(R.drawable.extra32);
            extraStickers.add(R.drawable.extra33);
            extraStickers.add(R.drawable.extra34);
            extraStickers.add(R.drawable.extra35);
            extraStickers.add(R.drawable.extra36);
            extraStickers.add(R.drawable.extra37);
            extraStickers.add(R.drawable.extra38);
            extraStickers.add(R.drawable.extra39);
            extraStickers.add(R.drawable.extra40);
            extraStickers.add(R.drawable.extra41);
            extraStickers.add(R.drawable.extra42);
            extraStickers.add(R.drawable.extra43);
            extraStickers.add(R.drawable.extra44);
            extraStickers.add(R.drawable.extra45);
            extraStickers.add(R.drawable.extra46);
            extraStickers.add(R.drawable.extra47);
            extraStickers.add(R.drawable.extra48);
            extraStickers.add(R.drawable.extra49);
            extraStickers.add(R.drawable.extra50);
            extraStickers.add(R.drawable.extra51);
            extraStickers.add(R.drawable.extra52);
            extraStickers.add(R.drawable.extra53);
            extraStickers.add(R.drawable.extra54);
            extraStickers.add(R.drawable.extra55);
        }

        /**
         * Clears the list and appends 59 ids, feather1 through feather59. In three columns this
         * gives 19 full rows and a last row of two.
         */
        private void getFeatherStickers() {
            featherStickers.clear();
            featherStickers.add(R.drawable.feather1);
            featherStickers.add(R.drawable.feather2);
            featherStickers.add(R.drawable.feather3);
            featherStickers.add(R.drawable.feather4);
            featherStickers.add(R.drawable.feather5);
            featherStickers.add(R.drawable.feather6);
            featherStickers.add(R.drawable.feather7);
            featherStickers.add(R.drawable.feather8);
            featherStickers.add(R.drawable.feather9);
            featherStickers.add(R.drawable.feather10);
            featherStickers.add(R.drawable.feather11);
            featherStickers.add(R.drawable.feather12);
            featherStickers.add(R.drawable.feather13);
            featherStickers.add(R.drawable.feather14);
            featherStickers.add(R.drawable.feather15);
            featherStickers.add(R.drawable.feather16);
            featherStickers.add(R.drawable.feather17);
            featherStickers.add(R.drawable.feather18);
            featherStickers.add(R.drawable.feather19);
            featherStickers.add(R.drawable.feather20);
            featherStickers.add(R.drawable.feather21);
            featherStickers.add(R.drawable.feather22);
            featherStickers.add(R.drawable.feather23);
            featherStickers.add(R.drawable.feather24);
            featherStickers.add(R.drawable.feather25);
            featherStickers.add(R.drawable.feather26);
            featherStickers.add(R.drawable.feather27);
            featherStickers.add(R.drawable.feather28);
            featherStickers.add(R.drawable.feather29);
            featherStickers.add(R.drawable.feather30);
            featherStickers.add(R.drawable.feather31);
            featherStickers.add(R.drawable.feather32);
            featherStickers.add(R.drawable.feather33);
            featherStickers.add(R.drawable.feather34);
            featherStickers.add(R.drawable.feather35);
            featherStickers.add(R.drawable.feather36);
            featherStickers.add(R.drawable.feather37);
            featherStickers.add(R.drawable.feather38);
            featherStickers.add(R.drawable.feather39);
            featherStickers.add(R.drawable.feather40);
            featherStickers.add(R.drawable.feather41);
            featherStickers.add(R.drawable.feather42);
            featherStickers.add(R.drawable.feather43);
            featherStickers.add(R.drawable.feather44);
            featherStickers.add(R.drawable.feather45);
            featherStickers.add(R.drawable.feather46);
            featherStickers.add(R.drawable.feather47);
            featherStickers.add(R.drawable.feather48);
            featherStickers.add(R.drawable.feather49);
            featherStickers.add(R.drawable.feather50);
            featherStickers.add(R.drawable.feather51);
            featherStickers.add(R.drawable.feather52);
            featherStickers.add(R.drawable.feather53);
            featherStickers.add(R.drawable.feather54);
            featherStickers.add(R.drawable.feather55);
            featherStickers.add(R.drawable.feather56);
            featherStickers.add(R.drawable.feather57);
            featherStickers.add(R.drawable.feather58);
            featherStickers.add(R.drawable.feather59);
        }

        /**
         * Clears the list and appends 85 ids, heart1 through heart85. This is the largest category
         * and includes heart1, which also serves as the position-3 tab icon.
         */
        private void getHeartStickers() {
            heartStickers.clear();
            heartStickers.add(R.drawable.heart1);
            heartStickers.add(R.drawable.heart2);
            heartStickers.add(R.drawable.heart3);
            heartStickers.add(R.drawable.heart4);
            heartStickers.add(R.drawable.heart5);
            heartStickers.add(R.drawable.heart6);
            heartStickers.add(R.drawable.heart7);
            heartStickers.add(R.drawable.heart8);
            heartStickers.add(R.drawable.heart9);
            heartStickers.add(R.drawable.heart10);
            heartStickers.add(R.drawable.heart11);
            heartStickers.add(R.drawable.heart12);
            heartStickers.add(R.drawable.heart13);
            heartStickers.add(R.drawable.heart14);
            heartStickers.add(R.drawable.heart15);
            heartStickers.add(R.drawable.heart16);
            heartStickers.add(R.drawable.heart17);
            heartStickers.add(R.drawable.heart18);
            heartStickers.add(R.drawable.heart19);
            heartStickers.add(R.drawable.heart20);
            heartStickers.add(R.drawable.heart21);
            heartStickers.add(R.drawable.heart22);
            heartStickers.add(R.drawable.heart23);
            heartStickers.add(R.drawable.heart24);
            heartStickers.add(R.drawable.heart25);
            heartStickers.add(R.drawable.heart26);
            heartStickers.add(R.drawable.heart27);
            heartStickers.add(R.drawable.heart28);
            heartStickers.add(R.drawable.heart29);
            heartStickers.add(R.drawable.heart30);
            heartStickers.add(R.drawable.heart31);
            heartStickers.add(R.drawable.heart32);
            heartStickers.add(R.drawable.heart33);
            heartStickers.add(R.drawable.heart34);
            heartStickers.add(R.drawable.heart35);
            heartStickers.add(R.drawable.heart36);
            heartStickers.add(R.drawable.heart37);
            heartStickers.add(R.drawable.heart38);
            heartStickers.add(R.drawable.heart39);
            heartStickers.add(R.drawable.heart40);
            heartStickers.add(R.drawable.heart41);
            heartStickers.add(R.drawable.heart42);
            heartStickers.add(R.drawable.heart43);
            heartStickers.add(R.drawable.heart44);
            heartStickers.add(R.drawable.heart45);
            heartStickers.add(R.drawable.heart46);
            heartStickers.add(R.drawable.heart47);
            heartStickers.add(R.drawable.heart48);
            heartStickers.add(R.drawable.heart49);
            heartStickers.add(R.drawable.heart50);
            heartStickers.add(R.drawable.heart51);
            heartStickers.add(R.drawable.heart52);
            heartStickers.add(R.drawable.heart53);
            heartStickers.add(R.drawable.heart54);
            heartStickers.add(R.drawable.heart55);
            heartStickers.add(R.drawable.heart56);
            heartStickers.add(R.drawable.heart57);
            heartStickers.add(R.drawable.heart58);
            heartStickers.add(R.drawable.heart59);
            heartStickers.add(R.drawable.heart60);
            heartStickers.add(R.drawable.heart61);
            heartStickers.add(R.drawable.heart62);
            heartStickers.add(R.drawable.heart63);
            heartStickers.add(R.drawable.heart64);
            heartStickers.add(R.drawable.heart65);
            heartStickers.add(R.drawable.heart66);
            heartStickers.add(R.drawable.heart67);
            heartStickers.add(R.drawable.heart68);
            heartStickers.add(R.drawable.heart69);
            heartStickers.add(R.drawable.heart70);
            heartStickers.add(R.drawable.heart71);
            heartStickers.add(R.drawable.heart72);
            heartStickers.add(R.drawable.heart73);
            heartStickers.add(R.drawable.heart74);
            heartStickers.add(R.drawable.heart75);
            heartStickers.add(R.drawable.heart76);
            heartStickers.add(R.drawable.heart77);
            heartStickers.add(R.drawable.heart78);
            heartStickers.add(R.drawable.heart79);
            heartStickers.add(R.drawable.heart80);
            heartStickers.add(R.drawable.heart81);
            heartStickers.add(R.drawable.heart82);
            heartStickers.add(R.drawable.heart83);
            heartStickers.add(R.drawable.heart84);
            heartStickers.add(R.drawable.heart85);
        }

        /**
         * Clears the list and appends 59 ids, sh1 to sh8 and then sh10 to sh60, so sh9 is not
         * included. From index 8 on, the number in the name is the index plus two; for example,
         * index 8 holds sh10 and index 58 holds sh60.
         */
        private void getShapeStickers() {
            shapeStickers.clear();
            shapeStickers.add(R.drawable.sh1);
            shapeStickers.add(R.drawable.sh2);
            shapeStickers.add(R.drawable.sh3);
            shapeStickers.add(R.drawable.sh4);
            shapeStickers.add(R.drawable.sh5);
            shapeStickers.add(R.drawable.sh6);
            shapeStickers.add(R.drawable.sh7);
            shapeStickers.add(R.drawable.sh8);
            shapeStickers.add(R.drawable.sh10);
            shapeStickers.add(R.drawable.sh11);
            shapeStickers.add(R.drawable.sh12);
            shapeStickers.add(R.drawable.sh13);
            shapeStickers.add(R.drawable.sh14);
            shapeStickers.add(R.drawable.sh15);
            shapeStickers.add(R.drawable.sh16);
            shapeStickers.add(R.drawable.sh17);
            shapeStickers.add(R.drawable.sh18);
            shapeStickers.add(R.drawable.sh19);
            shapeStickers.add(R.drawable.sh20);
            shapeStickers.add(R.drawable.sh21);
            shapeStickers.add(R.drawable.sh22);
            shapeStickers.add(R.drawable.sh23);
            shapeStickers.add(R.drawable.sh24);
            shapeStickers.add(R.drawable.sh25);
            shapeStickers.add(R.drawable.sh26);
            shapeStickers.add(R.drawable.sh27);
            shapeStickers.add(R.drawable.sh28);
            shapeStickers.add(R.drawable.sh29);
            shapeStickers.add(R.drawable.sh30);
            shapeStickers.add(R.drawable.sh31);
            shapeStickers.add(R.drawable.sh32);
            shapeStickers.add(R.drawable.sh33);
            shapeStickers.add(R.drawable.sh34);
            shapeStickers.add(R.drawable.sh35);
            shapeStickers.add(R.drawable.sh36);
            shapeStickers.add(R.drawable.sh37);
            shapeStickers.add(R.drawable.sh38);
            shapeStickers.add(R.drawable.sh39);
            shapeStickers.add(R.drawable.sh40);
            shapeStickers.add(R.drawable.sh41);
            shapeStickers.add(R.drawable.sh42);
            shapeStickers.add(R.drawable.sh43);
            shapeStickers.add(R.drawable.sh44);
            shapeStickers.add(R.drawable.sh45);
            shapeStickers.add(R.drawable.sh46);
            shapeStickers.add(R.drawable.sh47);
            shapeStickers.add(R.drawable.sh48);
            shapeStickers.add(R.drawable.sh49);
            shapeStickers.add(R.drawable.sh50);
            shapeStickers.add(R.drawable.sh51);
            shapeStickers.add(R.drawable.sh52);
            shapeStickers.add(R.drawable.sh53);
            shapeStickers.add(R.drawable.sh54);
            shapeStickers.add(R.drawable.sh55);
            shapeStickers.add(R.drawable.sh56);
            shapeStickers.add(R.drawable.sh57);
            shapeStickers.add(R.drawable.sh58);
            shapeStickers.add(R.drawable.sh59);
            shapeStickers.add(R.drawable.sh60);
        }

        /**
         * Clears the list and appends 22 ids, stroke_1 to stroke_7 and then stroke_9 to stroke_23.
         * Index 7 holds stroke_9, so from there on the name's number is the index plus two. This
         * is the shortest category: 7 full rows and a last row of one.
         */
        private void getStrokeStickers() {
            strokeStickers.clear();
            strokeStickers.add(R.drawable.stroke_1);
            strokeStickers.add(R.drawable.stroke_2);
            strokeStickers.add(R.drawable.stroke_3);
            strokeStickers.add(R.drawable.stroke_4);
            strokeStickers.add(R.drawable.stroke_5);
            strokeStickers.add(R.drawable.stroke_6);
            strokeStickers.add(R.drawable.stroke_7);
            strokeStickers.add(R.drawable.stroke_9);
            strokeStickers.add(R.drawable.stroke_10);
            strokeStickers.add(R.drawable.stroke_11);
            strokeStickers.add(R.drawable.stroke_12);
            strokeStickers.add(R.drawable.stroke_13);
            strokeStickers.add(R.drawable.stroke_14);
            strokeStickers.add(R.drawable.stroke_15);
            strokeStickers.add(R.drawable.stroke_16);
            strokeStickers.add(R.drawable.stroke_17);
            strokeStickers.add(R.drawable.stroke_18);
            strokeStickers.add(R.drawable.stroke_19);
            strokeStickers.add(R.drawable.stroke_20);
            strokeStickers.add(R.drawable.stroke_21);
            strokeStickers.add(R.drawable.stroke_22);
            strokeStickers.add(R.drawable.stroke_23);
        }

        @Override
        public int getCount() {
            // This must equal the number of position branches in instantiateItem.
            return tabIcons.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object, so the
            // ViewPager can match a child view to its page by reference.
            return object == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are supplied, so the tabs that setupWithViewPager creates carry no text.
            // onCreateDialog then gives each tab an icon view instead.
            return null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Inflated with attachToRoot false so the page can be configured first. The view is
            // added to the container by hand further down.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_nested_scroll, container, false);
            recyclerView = view.findViewById(R.id.rv_stickerlist);
            // Tells RecyclerView that adapter content changes do not alter its own size, so it can
            // skip a full relayout of itself when items change.
            recyclerView.setHasFixedSize(true);
            // Three columns. For the position-3 list of 85 ids, that means 28 full rows and a 29th
            // row holding only heart85.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The position selects the category, and the branch order must match tabIcons. Each
            // branch clears its list and the getter clears it again, so the list always ends with
            // exactly the getter's ids. A position outside 0 to 5 would match no branch and would
            // reuse the adapter left by the previous call, or null on the first call. getCount
            // keeps positions inside that range.
            if (position == 0) {
                coolStickers.clear();
                getCoolStickers();
                // Passes this fragment as the click listener, so a tap on any page ends up in
                // OnStickerItemClick.
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, coolStickers);
            } else if (position == 1) {
                extraStickers.clear();
                getExtraStickers();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, extraStickers);
            } else if (position == 2) {
                featherStickers.clear();
                getFeatherStickers();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, featherStickers);
            } else if (position == 3) {
                heartStickers.clear();
                getHeartStickers();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, heartStickers);
            } else if (position == 4) {
                shapeStickers.clear();
                getShapeStickers();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, shapeStickers);
            } else if (position == 5) {
                strokeStickers.clear();
                getStrokeStickers();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, strokeStickers);
            }
            // Placed after the branch so that the adapter just chosen for this position is the one
            // attached to this page's grid.
            recyclerView.setAdapter(stickerAdapter);
            // A PagerAdapter has to add its page to the container itself. Because the view was
            // inflated unattached, skipping this step would leave the page empty.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches a page view once the ViewPager drops it beyond the offscreen limit. If the
            // user swipes back, instantiateItem rebuilds it from scratch, including a new list
            // fill and a new StickerAdapter.
            container.removeView((View) object);
        }
    }

    /**
     * Links the pager and the tab strip. It needs both view fields already found, so
     * onCreateDialog calls it right after findViewById and before the tab icon loop.
     */
    private void setupViewPager() {
        // Keeps one page on each side of the current page alive. For example, on page 3 the pages
        // 2 and 4 stay built, while pages 0, 1 and 5 are destroyed through destroyItem and rebuilt
        // on demand.
        bottomSheetViewPager.setOffscreenPageLimit(1);

        // Tapping a tab moves the pager to the page at the same index. This relies on tab i and
        // page i standing for the same category.
        bottomSheetTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bottomSheetViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        bottomSheetViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomSheetViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter keeps the context returned by getContext at this point and uses it for every
        // page it builds later.
        bottomSheetViewPager.setAdapter(new SimplePagerAdapter(getContext()));
        // Creates one tab per page from the adapter's count, six here, and links swiping to tab
        // selection, so swiping highlights the matching tab.
        bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);
    }

    @Override
    public void OnStickerItemClick(int position) {
        ((CalligraphyActivity) getActivity()).onStickerItemClick(position);
        // Runs after the activity callback, so the activity is handled while the fragment is still
        // attached. It then closes the picker after a single choice.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet layout supplies both the tab strip and the pager. It is inflated with no
        // parent because setContentView below makes the dialog its parent.
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        // A plain Dialog with a custom style. Its bottom placement and half-screen height come
        // from the window settings applied below, not from BottomSheetBehavior.
        Dialog dialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        bottomSheetTabLayout = contentView.findViewById(R.id.bottom_sheet_tabs);
        bottomSheetViewPager = contentView.findViewById(R.id.bottom_sheet_viewpager);
        setupViewPager();
        //set the dialog window to half the screen height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The full display height in pixels, read from the activity's default display.
        int height = displayMetrics.heightPixels;
        // Integer division rounds down: a 1920-pixel display gives 960 and a 1281-pixel display
        // gives 640.
        height = (height / 2);
        dialog.setContentView(contentView);
        // Together with the next line, both the back key and a touch outside the window close the
        // dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full width at the computed half height. It is applied to the dialog's window after the
        // content view is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Anchors the window to the bottom edge, so the picker covers the lower half of the screen
        // like a sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // This loop has to run after setupViewPager(). setupWithViewPager() removes every tab and
        // builds new ones from the adapter, so custom views set any earlier would be lost. Tab i
        // takes tabIcons[i]; getCount gives one tab per icon.
        for (int i = 0; i < bottomSheetTabLayout.getTabCount(); i++) {
            // getTabAt returns null for an index with no tab, hence the check. The loop bound
            // already keeps i within the tab count.
            TabLayout.Tab tab = bottomSheetTabLayout.getTabAt(i);
            if (tab != null) {
                // Uses the tab strip's context so that the icon view inflates with the same theme
                // as the tabs around it.
                LayoutInflater inflater = LayoutInflater.from(bottomSheetTabLayout.getContext());
                // The layout's root must be an ImageView because it is cast directly. Inflating
                // with a null root means any layout_ attributes on that root are not applied.
                View customView = inflater.inflate(R.layout.my_custom_tab, null);
                ImageView imageView = (ImageView) customView;
                // Relies on the tab count equalling tabIcons.length. One more tab than icons would
                // throw ArrayIndexOutOfBoundsException here.
                imageView.setImageResource(tabIcons[i]);
                tab.setCustomView(imageView);
            }
        }
        //Set cancel action on dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Matches on the key code only, so both the press and the release of back reach
                // this branch. Returning true consumes the event, so the dialog's default back
                // handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                // Any other key is left unconsumed, so the dialog processes it as usual.
                return false;
            }
        });
        dialog.show();
        // Returned to DialogFragment, which takes over showing, dismissing and restoring this
        // dialog from here on.
        return dialog;
    }
}
