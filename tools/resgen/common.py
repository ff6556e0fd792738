import re, os, json, collections
SRC = 'src/main/java'
TMP = os.environ.get('RESGEN_TMP', '/tmp/resgen')   # scratch data
os.makedirs(TMP, exist_ok=True)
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
_jsup = {}
def _javap(names):
    """superclasses of compiled classes (android-all, target/classes) by javap, batched"""
    import glob, subprocess
    jar = (glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar')) or [''])[0]
    names = [n for n in names if n not in _jsup]
    for n in names: _jsup[n] = None
    if not names: return
    out = subprocess.run(['javap', '-cp', jar + ':target/classes'] + names, capture_output=True, text=True).stdout
    for m in re.finditer(r'^[\w ]*?(?:class|interface) ([\w.$]+)(?:<[^{]*?>)? extends ([\w.$]+)', out, re.M):
        _jsup[m.group(1)] = m.group(2)
    _javap(sorted(set(v for v in _jsup.values() if v and v not in _jsup)))
def prefetch(types):
    """javap for types, their short-name variants and their superclasses, in few batches"""
    todo = set()
    for t in types:
        todo |= {t} if '.' in t else {p + t for p in ('android.widget.', 'android.view.', 'android.webkit.')}
    while todo:
        todo = sorted(t for t in todo if t not in _jsup)
        for i in range(0, len(todo), 400): _javap(todo[i:i + 400])
        todo = {class_index()[1].get(t) for t in todo if not _jsup.get(t)} - {None} - set(_jsup)
def fqn(t):
    """short android names (TextView, View) to their package"""
    if '.' in t: return t
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        _javap([p + t])
        if _jsup.get(p + t): return p + t
    return t
def chain(t):
    """t and its superclasses, from javap where compiled, else from the source index"""
    t = fqn(t); out = [t]
    while len(out) < 20:
        _javap([t])
        nxt = _jsup.get(t) or class_index()[1].get(t)
        if not nxt or nxt in out or nxt == 'java.lang.Object': break
        out.append(nxt); t = nxt
    return out
def compiled(t):
    return os.path.exists('target/classes/' + t.replace('.', '/') + '.class') or (t.startswith('android.') and bool(_jsup.get(t)))
def unify(types, pool=()):
    """the most specific type among types that is a subclass of all of them; else a compiled class of pool
    that is; else (first type, False)"""
    ts = list(dict.fromkeys(fqn(t) for t in types if t))
    need = [t for t in ts if t not in ('android.view.View', 'View')]
    if not need: return (ts[0] if ts else 'android.view.View'), True
    _javap(need)
    for t in need:
        c = chain(t)
        if all(o in c for o in need): return t, True
    for t in sorted(pool):
        c = chain(t)
        if compiled(t) and all(o in c for o in need): return t, True
    return need[0], False
