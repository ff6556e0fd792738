/*
 * Rebuilds the RemoteViews of two home-screen widgets from diary records and pushes them to every
 * placed instance through AppWidgetManager. updateWidget1 shows one slot for query offset 0.
 * updateWidget2 shows six slots for offsets 0 to 5, each labelled with the date that many days
 * before now. Each slot gets a PendingIntent to MainActivity that either asks to add an entry,
 * stamped with a time, or carries the existing Diary as an extra. Each slot shows either a
 * placeholder or a mood image, drawn from a bundled resource when emjType is 0 and from a resized
 * bitmap otherwise. Nothing is cached between calls, so each update queries the database again and
 * replaces the whole layout.
 */
package emmo.diary.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.NumberParser
import emmo.diary.app.R
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.entity.db.Diary
import app.db.schema.queryDiaryBefore
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.EmjUtil

import java.util.Calendar
import java.util.Date

/**
 * Has no fields, so the two update methods share nothing and each can be called on its own; every
 * call rebuilds its layout from scratch rather than patching the previous one.
 */
object AppWidgetHelper {

    /**
     * Runs the single-day widget first and then the six-day strip; neither depends on the other's
     * result.
     */
    fun updateWidget(context: Context) {
        updateWidget1(context)
        updateWidget2(context)
    }

    /**
     * Only updates the panel's content area and the mood image click target from the offset-0
     * record: with no record, both the content area and the add area launch the add intent; with
     * one, the content area opens that diary. The add area always launches the add intent, even
     * when a record exists.
     */
    fun updateWidget1(context: Context) {
        val todayDiary = Diary.queryDiaryBefore(0)

        val intentAdd = Intent(context, MainActivity::class.java)
        intentAdd.putExtra(
            "app_widget_action",
            "app_widget_action_add"
        )
        // Stamps the add request with the moment this update ran, not the moment of the tap, so a
        // widget left untouched past midnight still carries the earlier day's time until the next
        // update.
        intentAdd.putExtra(
            "app_widget_add_time_milli", Date().time
        )
        // All of these intents target MainActivity, and PendingIntents that differ only in extras
        // are treated as the same one, so the distinct request code keeps the add and diary
        // intents apart. FLAG_UPDATE_CURRENT then replaces the stored extras on each update
        // instead of keeping stale ones. FLAG_IMMUTABLE satisfies the mutability flag that recent
        // Android versions require.
        val pendingIntentAdd = PendingIntent.getActivity(
            context, RequestCode.APP_WIDGET_ADD_TODAY, intentAdd,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val intentDiary = Intent(context, MainActivity::class.java)
        intentDiary.putExtra(
            "app_widget_action",
            "app_widget_action_diary"
        )
        // Without a record the diary intent is still built and attached to the image, only without
        // the "diary" extra; the image is made invisible in that case.
        if (todayDiary != null) {
            intentDiary.putExtra("diary", todayDiary)
        }
        val pendingIntentDiary = PendingIntent.getActivity(
            context, RequestCode.APP_WIDGET_DIARY_0, intentDiary,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The add button and the mood image are mutually exclusive: exactly one of them is
        // visible, chosen by whether the offset-0 record exists.
        val views = RemoteViews(context.packageName, R.layout.app_widget_layout_1)
        views.setOnClickPendingIntent(
            R.id.app_widget_1_ll_content,
            if (todayDiary == null) pendingIntentAdd else pendingIntentDiary
        )
        views.setOnClickPendingIntent(R.id.app_widget_1_ll_add, pendingIntentAdd)
        views.setViewVisibility(
            R.id.app_widget_1_btn_add,
            if (todayDiary == null) View.VISIBLE else View.INVISIBLE
        )
        views.setOnClickPendingIntent(R.id.app_widget_1_img_emj, pendingIntentDiary)
        views.setViewVisibility(
            R.id.app_widget_1_img_emj,
            if (todayDiary == null) View.INVISIBLE else View.VISIBLE
        )

        if (todayDiary != null) {
            // For emjType 0, emjPath holds a number that is parsed into an index. Calendar.MONTH
            // of the record's own date (0 for January through 11 for December) is passed along, so
            // the chosen image depends on the month as well as the index. Any other emjType treats
            // emjPath as a source for ImageTools, resized with the 300 by 300 arguments.
            if (todayDiary.emjType == 0) {
                val emjId = NumberParser.parseInt(todayDiary.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = todayDiary.date
                views.setImageViewResource(
                    R.id.app_widget_1_img_emj,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_1_img_emj,
                    ImageTools.revitionImageSize(todayDiary.emjPath, 300, 300)
                )
            }
        }

        // Passing a ComponentName rather than widget ids applies the same views to every placed
        // instance of AppWidget1.
        val manager = AppWidgetManager.getInstance(context)
        manager.updateAppWidget(
            ComponentName(context, AppWidget1::class.java),
            views
        )
    }

    /**
     * Fetches all six records up front, offset k going to slot k+1, then fills each slot in turn.
     * Each slot follows the same steps: build an add-or-open intent with its own request code,
     * toggle placeholder versus image, set the weekday and day-of-month labels, and load the mood
     * image.
     */
    fun updateWidget2(context: Context) {

        val diary1 = Diary.queryDiaryBefore(0)
        val diary2 = Diary.queryDiaryBefore(1)
        val diary3 = Diary.queryDiaryBefore(2)
        val diary4 = Diary.queryDiaryBefore(3)
        val diary5 = Diary.queryDiaryBefore(4)
        val diary6 = Diary.queryDiaryBefore(5)

        val views = RemoteViews(context.packageName, R.layout.app_widget_layout_2)
        // A tap on the widget body outside the day slots opens GreetingActivity. Its intent
        // carries no extras, so leaving out FLAG_UPDATE_CURRENT only means an existing
        // PendingIntent with the same request code is reused as is.
        val intentGreeting = Intent(context, GreetingActivity::class.java)
        val pendingIntentGreeting = PendingIntent.getActivity(
            context, RequestCode.APP_WIDGET_ALL, intentGreeting,
            PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_ll_content, pendingIntentGreeting)


        // 第1个日记
        val timeMillis: Long = Date().time
        // The empty case reuses APP_WIDGET_ADD_TODAY, the same code as the single-day widget's add
        // intent. With FLAG_UPDATE_CURRENT both share one PendingIntent whose extras come from
        // whichever widget was updated last. The filled case uses APP_WIDGET_DIARY_1, not widget
        // 1's APP_WIDGET_DIARY_0.
        val requestCode =
            if (diary1 == null) RequestCode.APP_WIDGET_ADD_TODAY else RequestCode.APP_WIDGET_DIARY_1
        val intent1 = Intent(context, MainActivity::class.java)
        if (diary1 == null) {
            intent1.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent1.putExtra("app_widget_add_time_milli", timeMillis)
        } else {
            intent1.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent1.putExtra("diary", diary1)
        }
        // Each slot needs its own request code because all six target MainActivity. If they shared
        // one, FLAG_UPDATE_CURRENT would leave every slot with the sixth slot's extras, so tapping
        // slot 1 would open the day five days back.
        val pendingIntent1 = PendingIntent.getActivity(
            context, requestCode, intent1,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_1, pendingIntent1)
        // The background and text placeholder show only for an empty day, and the image only for a
        // filled one; the three calls must stay consistent or both states could appear at once.
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_1,
            if (diary1 == null) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_1,
            if (diary1 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_1,
            if (diary1 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary1 != null) {
            if (diary1.emjType == 0) {
                val emjId = NumberParser.parseInt(diary1.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary1.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_1,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_1,
                    ImageTools.revitionImageSize(diary1.emjPath, 300, 300)
                )
            }
        }
        // The day-of-month label is written whether or not a record exists, so every slot always
        // shows its date.
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_1,
            DateUtil.longToString(timeMillis, "dd")
        )


        // 第2个日记
        val calendar2 = Calendar.getInstance()
        // Calendar.add normalises across month and year boundaries: on March 1 this gives the last
        // day of February, and on January 1 it gives December 31 of the previous year. The time of
        // day is kept, so the add timestamp is the same clock time one calendar day earlier.
        calendar2.add(Calendar.DAY_OF_MONTH, -1)
        val timeMillis2: Long = calendar2.timeInMillis
        // The add and diary cases have separate codes per slot, so a slot switching from empty to
        // filled does not overwrite a PendingIntent still held by another slot.
        val requestCode2 =
            if (diary2 == null) RequestCode.APP_WIDGET_ADD_THAT_DAY_2 else RequestCode.APP_WIDGET_DIARY_2
        val intent2 = Intent(context, MainActivity::class.java)
        if (diary2 == null) {
            intent2.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent2.putExtra("app_widget_add_time_milli", timeMillis2)
        } else {
            intent2.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent2.putExtra("diary", diary2)
        }
        val pendingIntent2 = PendingIntent.getActivity(
            context, requestCode2, intent2,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_2, pendingIntent2)
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_2,
            if (diary2 == null) View.VISIBLE else View.INVISIBLE
        )
        // The "E." pattern goes into the text placeholder, which is visible only while the day is
        // empty; once a record exists the mood image covers the slot instead.
        views.setTextViewText(
            R.id.app_widget_2_tv_day_2,
            DateUtil.longToString(timeMillis2, "E.")
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_2,
            if (diary2 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_2,
            if (diary2 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary2 != null) {
            // Uses the record's own date for the month, so a record on an earlier day in the
            // previous month gets that month's image, not the current one.
            if (diary2.emjType == 0) {
                val emjId = NumberParser.parseInt(diary2.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary2.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_2,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_2,
                    ImageTools.revitionImageSize(diary2.emjPath, 300, 300)
                )
            }
        }
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_2,
            DateUtil.longToString(timeMillis2, "dd")
        )

        // 第3个日记
        val calendar3 = Calendar.getInstance()
        // Slot 3 steps back two days, for example from the 2nd of a month to the last day of the
        // previous month.
        calendar3.add(Calendar.DAY_OF_MONTH, -2)
        val timeMillis3: Long = calendar3.timeInMillis
        // Uses the third pair of request codes; the pattern repeats with a new pair per slot
        // through slot 6.
        val requestCode3 =
            if (diary3 == null) RequestCode.APP_WIDGET_ADD_THAT_DAY_3 else RequestCode.APP_WIDGET_DIARY_3
        val intent3 = Intent(context, MainActivity::class.java)
        if (diary3 == null) {
            intent3.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent3.putExtra("app_widget_add_time_milli", timeMillis3)
        } else {
            intent3.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent3.putExtra("diary", diary3)
        }
        val pendingIntent3 = PendingIntent.getActivity(
            context, requestCode3, intent3,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_3, pendingIntent3)
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_3,
            if (diary3 == null) View.VISIBLE else View.INVISIBLE
        )
        // The weekday is computed from the slot's own timestamp, so slots 2 to 6 read as
        // consecutive earlier days, for example Wed., Tue., Mon. when today is Thursday.
        views.setTextViewText(
            R.id.app_widget_2_tv_day_3,
            DateUtil.longToString(timeMillis3, "E.")
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_3,
            if (diary3 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_3,
            if (diary3 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary3 != null) {
            if (diary3.emjType == 0) {
                val emjId = NumberParser.parseInt(diary3.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary3.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_3,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_3,
                    ImageTools.revitionImageSize(diary3.emjPath, 300, 300)
                )
            }
        }
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_3,
            DateUtil.longToString(timeMillis3, "dd")
        )

        // 第4个日记
        val calendar4 = Calendar.getInstance()
        // Slot 4 steps back three days; the offset here must match the value 3 passed to
        // queryDiaryBefore, or the label and the record would describe different days.
        calendar4.add(Calendar.DAY_OF_MONTH, -3)
        val timeMillis4: Long = calendar4.timeInMillis
        // Empty and filled states get different codes, as in the other slots.
        val requestCode4 =
            if (diary4 == null) RequestCode.APP_WIDGET_ADD_THAT_DAY_4 else RequestCode.APP_WIDGET_DIARY_4
        val intent4 = Intent(context, MainActivity::class.java)
        if (diary4 == null) {
            intent4.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent4.putExtra("app_widget_add_time_milli", timeMillis4)
        } else {
            intent4.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent4.putExtra("diary", diary4)
        }
        val pendingIntent4 = PendingIntent.getActivity(
            context, requestCode4, intent4,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_4, pendingIntent4)
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_4,
            if (diary4 == null) View.VISIBLE else View.INVISIBLE
        )
        views.setTextViewText(
            R.id.app_widget_2_tv_day_4,
            DateUtil.longToString(timeMillis4, "E.")
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_4,
            if (diary4 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_4,
            if (diary4 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary4 != null) {
            if (diary4.emjType == 0) {
                val emjId = NumberParser.parseInt(diary4.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary4.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_4,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_4,
                    ImageTools.revitionImageSize(diary4.emjPath, 300, 300)
                )
            }
        }
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_4,
            DateUtil.longToString(timeMillis4, "dd")
        )

        // 第5个日记
        val calendar5 = Calendar.getInstance()
        // Slot 5 steps back four days, matching offset 4 queried for diary5.
        calendar5.add(Calendar.DAY_OF_MONTH, -4)
        val timeMillis5: Long = calendar5.timeInMillis
        // Picks the fifth slot's request-code pair so its extras stay separate from the other
        // slots.
        val requestCode5 =
            if (diary5 == null) RequestCode.APP_WIDGET_ADD_THAT_DAY_5 else RequestCode.APP_WIDGET_DIARY_5
        val intent5 = Intent(context, MainActivity::class.java)
        if (diary5 == null) {
            intent5.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent5.putExtra("app_widget_add_time_milli", timeMillis5)
        } else {
            intent5.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent5.putExtra("diary", diary5)
        }
        val pendingIntent5 = PendingIntent.getActivity(
            context, requestCode5, intent5,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_5, pendingIntent5)
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_5,
            if (diary5 == null) View.VISIBLE else View.INVISIBLE
        )
        views.setTextViewText(
            R.id.app_widget_2_tv_day_5,
            DateUtil.longToString(timeMillis5, "E.")
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_5,
            if (diary5 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_5,
            if (diary5 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary5 != null) {
            if (diary5.emjType == 0) {
                val emjId = NumberParser.parseInt(diary5.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary5.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_5,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_5,
                    ImageTools.revitionImageSize(diary5.emjPath, 300, 300)
                )
            }
        }
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_5,
            DateUtil.longToString(timeMillis5, "dd")
        )

        // 第6个日记
        val calendar6 = Calendar.getInstance()
        // Slot 6 steps back five days, the oldest shown, matching offset 5 queried for diary6; on
        // a Thursday this labels the previous Saturday.
        calendar6.add(Calendar.DAY_OF_MONTH, -5)
        val timeMillis6: Long = calendar6.timeInMillis
        // Last pair of per-slot request codes; adding a seventh slot would need another distinct
        // pair.
        val requestCode6 =
            if (diary6 == null) RequestCode.APP_WIDGET_ADD_THAT_DAY_6 else RequestCode.APP_WIDGET_DIARY_6
        val intent6 = Intent(context, MainActivity::class.java)
        if (diary6 == null) {
            intent6.putExtra(
                "app_widget_action",
                "app_widget_action_add"
            )
            intent6.putExtra("app_widget_add_time_milli", timeMillis6)
        } else {
            intent6.putExtra(
                "app_widget_action",
                "app_widget_action_diary"
            )
            intent6.putExtra("diary", diary6)
        }
        val pendingIntent6 = PendingIntent.getActivity(
            context, requestCode6, intent6,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.app_widget_2_rl_day_6, pendingIntent6)
        views.setViewVisibility(
            R.id.app_widget_2_bg_day_6,
            if (diary6 == null) View.VISIBLE else View.INVISIBLE
        )
        views.setTextViewText(
            R.id.app_widget_2_tv_day_6,
            DateUtil.longToString(timeMillis6, "E.")
        )
        views.setViewVisibility(
            R.id.app_widget_2_img_day_6,
            if (diary6 == null) View.INVISIBLE else View.VISIBLE
        )
        views.setViewVisibility(
            R.id.app_widget_2_tv_day_6,
            if (diary6 == null) View.VISIBLE else View.INVISIBLE
        )
        if (diary6 != null) {
            if (diary6.emjType == 0) {
                val emjId = NumberParser.parseInt(diary6.emjPath.toString())
                val c = Calendar.getInstance()
                c.timeInMillis = diary6.date
                views.setImageViewResource(
                    R.id.app_widget_2_img_day_6,
                    EmjUtil.getEmjImgInArray(context, emjId, c[Calendar.MONTH])
                )
            } else {
                views.setImageViewBitmap(
                    R.id.app_widget_2_img_day_6,
                    ImageTools.revitionImageSize(diary6.emjPath, 300, 300)
                )
            }
        }
        // Day-of-month for the oldest slot; every label in the strip is derived from the time of
        // this update call, not from the records.
        views.setTextViewText(
            R.id.app_widget_2_tv_day_of_month_6,
            DateUtil.longToString(timeMillis6, "dd")
        )

        // Updates every placed instance of AppWidget2 with the same views, after all six slots are
        // filled, so a partly built layout is never published.
        val manager = AppWidgetManager.getInstance(context)
        manager.updateAppWidget(
            ComponentName(context, AppWidget2::class.java),
            views
        )
    }

}
