package com.brabelor.musiclib.v2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.entity.BaseEnt;

import java.util.ArrayList;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * The library's home screen, reduced to this: it opens the base layout from its BaseEnt, puts
 * strBaseTitle in the header and lists in the main frame the titles of the home items it is
 * handed, with the songs of the song-list item under it. Playback, ads and menus are not rebuilt.
 */
public class BaseAct extends Activity {
    public static final String HOME_ITEMS_LIST = "com.brabelor.musiclib.v2.HOME_ITEMS_LIST";
    public static MediaPlayer mediaPlayer;
    public static int iNotificationID = 1001;
    public static boolean bShowAds = true;
    private static BaseEnt baseEnt;

    public static void initBaseEnt(BaseEnt ent) {
        baseEnt = ent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseEnt.res_layout_base_screen);
        ((TextView) findViewById(baseEnt.res_id_txtvwHeaderTitle)).setText(baseEnt.strBaseTitle);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<HomeItemCls> items = getIntent().getParcelableArrayListExtra(HOME_ITEMS_LIST);
        if (items != null) {
            for (HomeItemCls item : items) {
                addLine(list, item.getStrTitleText());
                if (item.getAlAudio() != null) {
                    for (AudioCls audio : item.getAlAudio()) {
                        addLine(list, "    " + audio.getStrTitle());
                    }
                }
            }
        }
        ((ViewGroup) findViewById(baseEnt.res_id_frmlayMainLayout)).addView(list);
    }

    private void addLine(LinearLayout list, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        list.addView(line);
    }
}
