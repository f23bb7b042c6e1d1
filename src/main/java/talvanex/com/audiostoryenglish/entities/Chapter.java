/*
 * ActiveAndroid model for the chapters table; story_id holds a Story row Id, and content and
 * audio_url feed the text and player in ListenActivity.
 */
package talvanex.com.audiostoryenglish.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "chapters")
public class Chapter extends Model {
    @Column(name = "name")
    public String name;
    @Column(name = "story_id")
    public long story_id;
    @Column(name = "content")
    public String content;
    @Column(name = "audio_url")
    public String audio_url;
    @Column(name = "img_url")
    public String img_url;

}
