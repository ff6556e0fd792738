/*
 * Builds one PlanetView per diary for a planet-style layout, pairing each diary with the bitmap at
 * the same index, labelling it with the diary's date and title, and sizing it to 50 by 85 dp. The
 * constructor and setPlanetData copy the given lists into the adapter's own lists. setPlanetData
 * then calls notifyDataSetChanged so the host redraws.
 */
package emmo.diary.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.model.Diary;
import emmo.diary.app.util.DateUtil;
import emmo.diary.app.view.soulplanet.PlanetAdapter;
import emmo.diary.app.view.soulplanet.PlanetView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DairyPlanetAdapter extends PlanetAdapter {

    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayList<Diary> diaryList = new ArrayList<>();

    public DairyPlanetAdapter(List<Bitmap> lista, List<Diary> listb) {
        bitmaps.addAll(lista);
        diaryList.addAll(listb);
    }

    public void setPlanetData(List<Bitmap> lista, List<Diary> listb) {
        bitmaps.clear();
        bitmaps.addAll(lista);
        diaryList.clear();
        diaryList.addAll(listb);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the diaries, so the bitmap list must be at least as long or getView
        // throws IndexOutOfBoundsException.
        return diaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        PlanetView view = new PlanetView(context);
        Diary diary = diaryList.get(position);
        try {
            String date = DateUtil.longToString(diary.getDate(), "yyyy.MM.dd");
            view.setSign(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String title = diary.getTitle();
        view.setStarColor(0xFBD8D8);
        view.setHasShadow(true);
        view.setMatch(bitmaps.get(position), "%", title);
        view.setMatchColor(0xFBD8D8);

        int width = dp2px(context, 50);
        int height = dp2px(context, 85);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        view.setPadding(0, 0, 0, 0);
        view.setLayoutParams(lp);


        return view;
    }

    @Override
    public int getPopularity(int position) {
        // Popularity cycles from 0 to 9 by position; for example, position 23 gives 3.
        return position % 10;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 2.75 is
        // 137.5, which gives 138 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
