/*
 * ActiveAndroid model for the Stories table; category_id holds a Category row Id, which getStories
 * filters on.
 */
package talvanex.com.audiostoryenglish.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Stories")
public class Story extends Model {
    @Column(name = "category_id")
    public long category_id;
    @Column(name = "name")
    public String name;
    @Column(name = "href")
    public String href;
    @Column(name = "img_url")
    public String img_url;
}
