/*
 * Runs ActiveAndroid Select queries over the model tables: lists filtered by a parent id column,
 * and single rows looked up by the Id primary key. The list methods cast the List that execute
 * returns to ArrayList.
 */
package talvanex.com.audiostoryenglish.entities;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    public ArrayList<Category> getCategories(){
        List<Category> rs = new Select().from(Category.class).execute();
        return (ArrayList<Category>) rs;
    }

    public ArrayList<Story> getStories(long category_id){
        List<Story> rs = new Select().from(Story.class).where("category_id=?",category_id).execute();
        return (ArrayList<Story>) rs;
    }
    public ArrayList<Chapter> getChapters(long story_id){
        // Newest chapters come first, ordered by Id descending.
        List<Chapter> rs = new Select().from(Chapter.class).where("story_id=?",story_id).orderBy("Id desc").execute();
        return (ArrayList<Chapter>) rs;
    }

    /**
     * executeSingle returns null when no row has this Id.
     */
    public Category getCategory(long category_id) {
        return new Select()
                .from(Category.class)
                .where("Id = ?", category_id)
                .executeSingle();
    }

    public Chapter getChapter(long chapter_id) {
        return new Select()
                .from(Chapter.class)
                .where("Id = ?", chapter_id)
                .executeSingle();
    }
}
