import re, os, json, collections
SRC = 'src/main/java'
TYPEB = {1:'anim',3:'array',4:'attr',5:'bool',6:'color',7:'dimen',8:'drawable',9:'font',0xa:'id',0xb:'integer',0xd:'layout',0x10:'mipmap',0x12:'raw',0x13:'string'}
def snake(s):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', s)
    s = re.sub(r'([A-Z]+)([A-Z][a-z])', r'\1_\2', s)
    return re.sub(r'[^a-z0-9_]', '_', s.lower()).strip('_')
def imports_of(s):
    d = {}
    for m in re.finditer(r'^import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', s, re.M):
        d[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
    return d
def pkg_of(s):
    m = re.search(r'^package\s+([\w.]+)', s, re.M); return m.group(1) if m else ''
_classindex = None
def class_index():
    """simple name -> set of fqns, and fqn -> superclass fqn (best effort)"""
    global _classindex
    if _classindex: return _classindex
    simple = collections.defaultdict(set); sup = {}
    for dp, dn, fn in [x for r in (SRC, 'stubs') for x in os.walk(r)]:
        for f in fn:
            if not f.endswith(('.kt', '.java')): continue
            s = open(os.path.join(dp, f), errors='ignore').read()
            pk = pkg_of(s); imps = imports_of(s)
            for m in re.finditer(r'\bclass\s+(\w+)', s):
                fq = pk + '.' + m.group(1)
                simple[m.group(1)].add(fq)
                i = m.end()
                if s[i:i+1] == '<':
                    d = 0
                    while i < len(s):
                        d += {'<': 1, '>': -1}.get(s[i], 0); i += 1
                        if d == 0: break
                mm = re.match(r'\s*(?:@\w+\s*)*(?:(?:private|internal|public|protected)\s+)?(?:constructor\s*)?', s[i:])
                i += mm.end()
                if s[i:i+1] == '(':
                    d = 0
                    while i < len(s):
                        d += {'(': 1, ')': -1}.get(s[i], 0); i += 1
                        if d == 0: break
                mm = re.match(r'\s*(?:extends\s+|:\s*)([\w.]+)', s[i:])
                sp = mm.group(1) if mm else None
                if sp:
                    sp_fq = imps.get(sp, sp if '.' in sp else None)
                    if sp_fq is None:
                        sp_fq = pk + '.' + sp if os.path.exists(os.path.join(dp, sp + '.kt')) or os.path.exists(os.path.join(dp, sp + '.java')) else sp
                    sup[fq] = sp_fq
    _classindex = (simple, sup); return _classindex
GROUPS = set('''ViewGroup FrameLayout LinearLayout RelativeLayout ScrollView HorizontalScrollView RadioGroup TableLayout TableRow GridLayout
androidx.constraintlayout.widget.ConstraintLayout androidx.coordinatorlayout.widget.CoordinatorLayout androidx.core.widget.NestedScrollView
androidx.cardview.widget.CardView androidx.appcompat.widget.LinearLayoutCompat androidx.appcompat.widget.Toolbar
com.google.android.material.appbar.AppBarLayout com.google.android.material.card.MaterialCardView androidx.drawerlayout.widget.DrawerLayout
androidx.constraintlayout.motion.widget.MotionLayout com.google.android.material.appbar.CollapsingToolbarLayout androidx.fragment.app.FragmentContainerView
androidx.swiperefreshlayout.widget.SwipeRefreshLayout com.google.android.material.tabs.TabLayout com.scwang.smart.refresh.layout.SmartRefreshLayout
com.lihang.ShadowLayout com.google.android.gms.ads.nativead.NativeAdView android.widget.FrameLayout android.widget.LinearLayout android.widget.RelativeLayout
android.widget.ScrollView android.widget.HorizontalScrollView android.widget.RadioGroup android.view.ViewGroup'''.split())
NONGROUPS = set('View TextView ImageView EditText Button ImageButton CheckBox RadioButton ProgressBar SeekBar android.view.View android.widget.TextView android.widget.ImageView'.split())
def base_kind(fq, depth=0):
    """'group', 'single' (one-child scroll container), 'view' or None (unknown)"""
    short = fq.rsplit('.', 1)[-1]
    if short in ('ScrollView', 'HorizontalScrollView', 'NestedScrollView'): return 'single'
    if fq in GROUPS or short in GROUPS and fq.startswith('android.'): return 'group'
    if fq.startswith(('android.widget.', 'android.view.', 'android.webkit.')) or fq in NONGROUPS or fq.startswith('androidx.appcompat.widget.AppCompat'):
        return 'view'
    if short in ('RecyclerView', 'ViewPager', 'ViewPager2'): return 'view'
    simple, sup = class_index()
    if fq in sup and depth < 12: return base_kind(sup[fq], depth + 1)
    if re.search(r'(Layout|Group|Container)$', short): return 'group'
    return 'view'
