/*
 * ActiveAndroid model for the Categories table; Controller reads all rows and finds one by its Id.
 */
package talvanex.com.audiostoryenglish.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Categories")
public class Category extends Model {
    @Column(name = "name")
    public String name;
    @Column(name = "href")
    public String href;
    @Column(name = "img")
    public String img;
}
