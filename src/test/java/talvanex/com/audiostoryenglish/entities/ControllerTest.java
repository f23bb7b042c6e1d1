/*
 * Checks Controller's queries against the database ActiveAndroid opened as the application
 * started, with rows inserted by raw SQL so that only the reads are under test. Unless a test
 * gives Ids, AUTOINCREMENT assigns them in insertion order, and the ordering checks rest on that.
 */
package talvanex.com.audiostoryenglish.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Controller's queries on the database the app opened at start, on rows written with SQL. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private final Controller controller = new Controller();

    private static void sql(String sql, Object... values) {
        ActiveAndroid.getDatabase().execSQL(sql, values);
    }

    @Test
    public void getCategoriesReturnsEveryCategory() {
        // These rows get Ids 1 and 2, so Legends at index 1 shows that categories come back in
        // insertion order.
        sql("INSERT INTO Categories (name, href) VALUES (?, ?), (?, ?)", "Fairy tales", "/fairy", "Legends", "/legends");

        assertEquals(2, controller.getCategories().size());
        assertEquals("/legends", controller.getCategories().get(1).href);
    }

    @Test
    public void getStoriesKeepsOneCategory() {
        // The categories are 1, 2 and 1, so category 1 yields Fox then Bear; an unused category
        // gives an empty list, not null.
        sql("INSERT INTO Stories (category_id, name) VALUES (?, ?), (?, ?), (?, ?)", 1, "Fox", 2, "Owl", 1, "Bear");

        assertEquals("Fox", controller.getStories(1).get(0).name);
        assertEquals("Bear", controller.getStories(1).get(1).name);
        assertEquals(1, controller.getStories(2).size());
        assertTrue(controller.getStories(3).isEmpty());
    }

    @Test
    public void getChaptersPutsHighestIdFirst() {
        // One, Other and Two get Ids 1, 2 and 3; story 7 owns Ids 1 and 3, so Two comes first and
        // Other is left out.
        sql("INSERT INTO chapters (name, story_id) VALUES (?, ?), (?, ?), (?, ?)", "One", 7, "Other", 8, "Two", 7);

        assertEquals(2, controller.getChapters(7).size());
        assertEquals("Two", controller.getChapters(7).get(0).name);
        assertEquals("One", controller.getChapters(7).get(1).name);
    }

    @Test
    public void getOneRowByIdOrNull() {
        sql("INSERT INTO Categories (Id, name) VALUES (?, ?)", 4, "Fables");
        sql("INSERT INTO chapters (Id, name, story_id, content, audio_url) VALUES (?, ?, ?, ?, ?)",
                9, "Nine", 3, "Once upon a time", "http://localhost/9.mp3");

        assertEquals("Fables", controller.getCategory(4).name);
        Chapter chapter = controller.getChapter(9);
        assertEquals(3, chapter.story_id);
        assertEquals("Once upon a time", chapter.content);
        assertEquals("http://localhost/9.mp3", chapter.audio_url);
        // No category has Id 5, and Id 4 exists only in Categories, so both lookups find no row
        // and give null.
        assertNull(controller.getCategory(5));
        assertNull(controller.getChapter(4));
    }
}
