/*
 * Checks the emote list screens, the claim step and the saved-emotes screen, each activity built
 * directly under Robolectric. Saved emotes live in a Room database named "Emotedb", which every
 * test deletes first. The tests read it back by opening their own short-lived connection. Clicks
 * go through TestSupport's click guard, and each started intent is read back and used to build the
 * next screen by hand. In that way the full pick-to-claim path runs screen by screen.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.drarovex.tools.emote.ffroyaldance.activities.ClaimActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectRankActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectedEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.EmoteAdapter;
import model.Emote;

/** The emote lists, the claim flow and the saved-emotes screen (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class EmoteTest {

    @Before
    public void setUp() {
        // Deleting the database here makes every count of saved emotes start from zero, whatever
        // an earlier test claimed.
        TestSupport.resetAdState();
        TestSupport.setOnline(true);
        RuntimeEnvironment.getApplication().deleteDatabase("Emotedb");
    }

    @Test
    public void eachCategoryListsItsEmotesWithAnAdSlotEveryThirdPosition() {
        // Each row holds the "category" extra, the prefix every image name in that list must start
        // with, and the number of distinct images expected. For example, "rare" must give 9
        // distinct images whose names start with "re".
        String[][] categories = {{"normal", "n", "10"}, {"rare", "re", "9"}, {"elite", "ep", "9"}, {"super", "sr", "10"}};
        Set<String> normalImages = new HashSet<>();
        Set<String> eliteImages = new HashSet<>();
        String eliteCookDance = null;
        for (String[] category : categories) {
            NormalEmoteActivity activity = Robolectric.buildActivity(NormalEmoteActivity.class,
                    new Intent().putExtra("category", category[0])).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_emotes);
            List<Object> items = ((EmoteAdapter) list.getAdapter()).items;
            GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
            Set<String> images = new HashSet<>();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // Positions 2, 5, 8 and so on are ad slots held as Integer, so the layout repeats
                // emote, emote, slot. A slot spans 2 columns, while an emote spans 1.
                if (i % 3 == 2) {
                    assertTrue(category[0] + " slot " + i, item instanceof Integer);
                    assertEquals("an ad slot takes the whole row", 2, spans.getSpanSize(i));
                } else {
                    Emote emote = (Emote) item;
                    assertTrue(category[0] + ": " + emote.imageName, emote.imageName.startsWith(category[1]));
                    assertEquals(1, spans.getSpanSize(i));
                    images.add(emote.imageName);
                    if (category[0].equals("elite") && emote.name.equals("COOK DANCE")) {
                        eliteCookDance = emote.imageName;
                    }
                }
            }
            // Images are counted through a set, so an image repeated within one list does not
            // raise the count.
            assertEquals(category[0], Integer.parseInt(category[2]), images.size());
            if (category[0].equals("normal")) {
                normalImages = images;
            } else if (category[0].equals("elite")) {
                eliteImages = images;
            }
        }
        // retainAll leaves only the images that both lists use, and the elite and normal lists
        // must share none.
        eliteImages.retainAll(normalImages);
        assertTrue("elite shares images with normal: " + eliteImages, eliteImages.isEmpty());
        // Later tests rely on elite's COOK DANCE being ep3, found at adapter position 3.
        assertEquals("ep3", eliteCookDance);
    }

    @Test
    public void claimSavesTheEmoteOnceAndRefusesASecondClaim() {
        ClaimActivity first = claimScreen(new Emote("n1", "HELLO", "normal"));
        // Every click is preceded by passClickGuard so that the screen's tap guard accepts it.
        TestSupport.passClickGuard();
        first.findViewById(R.id.ll_claim).performClick();
        // The claim shows a dialog with an OK row. The saved count of 1 shows the emote was
        // written.
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        assertNotNull(congrats.findViewById(R.id.ll_ok));
        assertEquals(1, savedEmotes().size());

        // The same emote claimed again on a later visit.
        ClaimActivity second = claimScreen(new Emote("n1", "HELLO", "normal"));
        TestSupport.passClickGuard();
        second.findViewById(R.id.ll_claim).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Already exist"));
        // The latest dialog is still the first one, which proves the refused claim showed none of
        // its own.
        assertSame("no second congrats dialog", congrats, ShadowDialog.getLatestDialog());
        assertEquals(1, savedEmotes().size());
    }

    @Test
    public void myEmotesShowsTheEmptyStateOrOpensTheTappedSavedEmote() {
        // With the database just deleted, the empty-state image shows and the list is gone.
        MyEmoteActivity empty = Robolectric.buildActivity(MyEmoteActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_noemotes).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_myemotes).getVisibility());

        // This test inserts on the main thread, which is why openDb allows main-thread queries. It
        // closes the connection before the screen reads the rows itself.
        UserDatabase db = openDb();
        db.emoteDao().insert(new Emote("n1", "HELLO", "normal"));
        db.emoteDao().insert(new Emote("re2", "FFWC THRONE", "rare emotes"));
        db.emoteDao().insert(new Emote("ep3", "COOK DANCE", "elitepass"));
        db.emoteDao().insert(new Emote("sr4", "SHAKE IT UP", "superrare"));
        db.close();

        MyEmoteActivity screen = Robolectric.buildActivity(MyEmoteActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.iv_noemotes).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_myemotes);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<Object> items = ((EmoteAdapter) list.getAdapter()).items;
        // Four saved emotes plus one ad slot at position 2 give 5 items: emote, emote, slot,
        // emote, emote.
        assertEquals(5, items.size());
        assertTrue("ad slot at 2", items.get(2) instanceof Integer);

        // The emote after the slot: adapter position 3 is the third saved emote, not the fourth.
        View cell = itemAt(list, 3);
        String shownName = ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
        TestSupport.passClickGuard();
        // The tapped cell must open SelectedEmoteActivity with the emote the adapter holds at
        // position 3, confirming the slot is skipped when mapping a position to an emote.
        cell.performClick();
        Intent opened = TestSupport.nextStartedActivity();
        assertEquals(SelectedEmoteActivity.class.getName(), opened.getComponent().getClassName());
        Emote emote = (Emote) opened.getSerializableExtra("emote");
        assertEquals(shownName, emote.name);
        assertEquals(((Emote) items.get(3)).emoteId, emote.emoteId);
    }

    @Test
    public void anEmotePickedInAListIsClaimedThroughTheFlowAndShowsInMyEmotes() throws Exception {
        // In the elite list, positions 0 and 1 are emotes, 2 is the slot and 3 is COOK DANCE.
        NormalEmoteActivity list = Robolectric.buildActivity(NormalEmoteActivity.class,
                new Intent().putExtra("category", "elite")).setup().get();
        View cell = itemAt(list.findViewById(R.id.rv_emotes), 3);
        assertEquals("COOK DANCE", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        TestSupport.passClickGuard();
        cell.performClick();

        Intent intent = next(SelectedEmoteActivity.class, "emote");
        SelectedEmoteActivity selected = Robolectric.buildActivity(SelectedEmoteActivity.class, intent).setup().get();
        ImageView image = selected.findViewById(R.id.iv_emote);
        // The image arrives after setup, so this waits until the view has a drawable before
        // tapping on.
        assertTrue("the emote image shows", TestSupport.waitFor(() -> image.getDrawable() != null));
        tap(selected, R.id.iv_getemote);

        // Each step checks that the recorded intent targets the expected screen and still carries
        // ep3 under "selected". It then builds that screen from the intent and taps one tile: pro,
        // level 1, bronze, then claim.
        intent = next(SelectCategoryActivity.class, "selected");
        tap(Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get(), R.id.iv_pro);
        intent = next(SelectLevelActivity.class, "selected");
        tap(Robolectric.buildActivity(SelectLevelActivity.class, intent).setup().get(), R.id.rl_1);
        intent = next(SelectRankActivity.class, "selected");
        tap(Robolectric.buildActivity(SelectRankActivity.class, intent).setup().get(), R.id.rl_bronze);
        intent = next(ClaimActivity.class, "selected");
        tap(Robolectric.buildActivity(ClaimActivity.class, intent).setup().get(), R.id.ll_claim);

        // Only the one emote claimed at the end of the chain is saved.
        List<Emote> saved = savedEmotes();
        assertEquals(1, saved.size());
        assertEquals("ep3", saved.get(0).emoteId);
        MyEmoteActivity mine = Robolectric.buildActivity(MyEmoteActivity.class).setup().get();
        List<Object> items = ((EmoteAdapter) ((RecyclerView) mine.findViewById(R.id.rv_myemotes)).getAdapter()).items;
        // A single saved emote gives a single item, with no ad slot, because the first slot sits
        // at position 2.
        assertEquals(1, items.size());
        assertEquals("COOK DANCE", ((Emote) items.get(0)).name);
    }

    /** The started intent: it opens the expected screen and carries COOK DANCE (ep3) in the extra. */
    private static Intent next(Class<? extends Activity> screen, String extra) {
        // Each call consumes one recorded intent, so calls must follow the order in which screens
        // were started.
        Intent intent = TestSupport.nextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Emote emote = (Emote) intent.getSerializableExtra(extra);
        assertEquals("ep3", emote.emoteId);
        assertEquals("COOK DANCE", emote.name);
        return intent;
    }

    private static void tap(Activity activity, int id) {
        // The guard is passed before each tap, because the screens drop taps that come too soon
        // after the previous one.
        TestSupport.passClickGuard();
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the item view at an adapter position, laying the list out first if needed.
     */
    private static View itemAt(RecyclerView list, int position) {
        TestSupport.passClickGuard();
        // Robolectric may not have laid the list out, which leaves no view holders. In that case
        // the list is measured and laid out at exactly 1080 by 1920. A position still outside that
        // area stays null and the last line throws.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ClaimActivity claimScreen(Emote emote) {
        // Claim screens read the emote from the "selected" extra, as the flow's earlier screens
        // pass it.
        return Robolectric.buildActivity(ClaimActivity.class, new Intent().putExtra("selected", emote)).setup().get();
    }

    private static UserDatabase openDb() {
        // Uses the same database name the app uses, so the test reads and writes the app's own
        // rows.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), UserDatabase.class, "Emotedb")
                .allowMainThreadQueries().build();
    }

    private static List<Emote> savedEmotes() {
        UserDatabase db = openDb();
        // The rows are copied into a new list before the connection is closed, so callers never
        // touch the closed database.
        List<Emote> all = new ArrayList<>(db.emoteDao().getAll());
        db.close();
        return all;
    }
}
