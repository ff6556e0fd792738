# Lists activities/receivers/providers/services whose classes are in the build -> manifest
import sys, re, os
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from common import *
excl = set(l.strip() for l in open('excluded-sources.txt') if l.strip())
simple, sup = class_index()
KINDS = {'android.app.Activity': 'activity', 'androidx.appcompat.app.AppCompatActivity': 'activity', 'androidx.fragment.app.FragmentActivity': 'activity',
         'androidx.activity.ComponentActivity': 'activity', 'android.content.BroadcastReceiver': 'receiver', 'android.appwidget.AppWidgetProvider': 'receiver',
         'android.content.ContentProvider': 'provider', 'androidx.core.content.FileProvider': 'provider', 'android.app.Service': 'service',
         'android.app.IntentService': 'service', 'androidx.lifecycle.LifecycleService': 'service', 'android.accessibilityservice.AccessibilityService': 'service'}
def kind(fq, d=0):
    if fq in KINDS: return KINDS[fq]
    if fq in sup and d < 20: return kind(sup[fq], d + 1)
    return None
comps = []
for dp, dn, fn in os.walk(SRC):
    for f in fn:
        rel = os.path.relpath(os.path.join(dp, f), SRC)
        if rel in excl or not f.endswith(('.kt', '.java')): continue
        s = open(os.path.join(dp, f), errors='ignore').read()
        pk = pkg_of(s)
        for m in re.finditer(r'^((?:[a-z]+ )*)class\s+(\w+)', s, re.M):
            if 'abstract' in m.group(1) or 'sealed' in m.group(1) or 'open' in m.group(1) and False: continue
            fq = pk + '.' + m.group(2); k = kind(fq)
            if k: comps.append((k, fq, rel))
for c in sorted(comps): print(*c)
WIDGETS = {'MonthMood': 'month_mood', 'OnThisDay': 'on_this_day', 'OneSentence': 'one_sentence', 'RecentSevenDays': 'recent_seven_days', 'TodayMood': 'today_mood', 'WeekMood': 'week_mood'}
L = []
for k, fq, rel in sorted(comps):
    if fq == 'emmo.diary.app.activity.GreetingActivity': continue
    w = re.match(r'emmo\.diary\.app\.widget\.receiver\.(\w+)WidgetReceiver$', fq)
    if fq == 'emmo.diary.app.RouterActivity':  # the app's links (DiaryUtils.parseDeepLink)
        L.append('''        <activity android:name="%s" android:exported="true" android:theme="@android:style/Theme.Translucent.NoTitleBar">
            <intent-filter>
                <action android:name="android.intent.action.VIEW" />
                <category android:name="android.intent.category.DEFAULT" />
                <category android:name="android.intent.category.BROWSABLE" />
                <data android:scheme="https" android:host="www.diary.example" android:pathPrefix="/app/" />
            </intent-filter>
        </activity>''' % fq)
    elif w and w.group(1) in WIDGETS:
        L.append('''        <receiver android:name="%s" android:exported="false">
            <intent-filter><action android:name="android.appwidget.action.APPWIDGET_UPDATE" /></intent-filter>
            <meta-data android:name="android.appwidget.provider" android:resource="@xml/widget_%s_info" />
        </receiver>''' % (fq, WIDGETS[w.group(1)]))
    else:
        L.append('        <%s android:name="%s" android:exported="false"%s />' % (k, fq, ' android:authorities="%s"' % fq if k == 'provider' else ''))
m = open('src/main/AndroidManifest.xml').read()
start = m.index('        <!-- components -->') if '<!-- components -->' in m else m.index('    </application>')
end = m.index('    </application>')
m = m[:start] + '        <!-- components -->\n' + ''.join(l + '\n' for l in L) + m[end:]
open('src/main/AndroidManifest.xml', 'w').write(m)
print(len(L), 'components')
