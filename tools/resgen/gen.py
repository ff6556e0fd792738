import sys, re, os, json, collections, zlib, struct, hashlib, shutil
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from common import *
scan = json.load(open(TMP + '/scan.json'))
binds = json.load(open(TMP + '/bindings.json'))
aar = {k: set(v) for k, v in json.load(open(TMP + '/aarnames.json')).items()}
named = scan['named']; nums = {int(k): v for k, v in scan['nums'].items()}
RES = 'src/main/res'
OWNED_ELSEWHERE = {2131952533}          # base URL: backend helper's values/server.xml
log = open(TMP + '/gen.log', 'w')
# ---------- names ----------
taken = collections.defaultdict(dict)    # type -> name -> value or None
for t, d in named.items():
    for n in d:
        if t in ('styleable', 'style', 'b_2'): continue
        if n in aar.get(t, ()):
            continue
        taken[t][n] = None
pub = collections.defaultdict(dict)      # type -> value -> name
# names already given (public.xml) stay: a rerun only adds
PUBLIC = RES + '/values/public.xml'
if os.path.exists(PUBLIC):
    for m in re.finditer(r'<public type="(\w+)" name="(\w+)" id="0x([0-9a-fA-F]+)"', open(PUBLIC).read()):
        t, n, v = m.group(1), m.group(2), int(m.group(3), 16)
        pub[t][v] = n; taken[t][n] = v
def claim(t, base, v, merge=False):
    base = re.sub(r'_+', '_', snake(base) or t)
    if not re.match(r'[a-z]', base): base = t + '_' + base
    n = base; k = 1
    while True:
        cur = taken[t].get(n, 'free')
        if cur == 'free' or (merge and cur is None) :
            if n in aar.get(t, ()) : pass
            else:
                taken[t][n] = v; pub[t][v] = n; return n
        k += 1; n = '%s_%d' % (base, k)
def vtype(v): return TYPEB[(v >> 16) & 0xff]
src_cache = {}
def src(p):
    if p not in src_cache: src_cache[p] = open(p, errors='ignore').read()
    return src_cache[p]
# ---------- layouts from bindings ----------
layouts = {}   # key (name or int) -> dict(root, merge, children: {idkey: (type, include)})
bind_layout = {}
def binding_field_names(b):
    """lookup id -> field name via new Cls(args) / ctor params / this.f = p"""
    s = src(b['file']); cls = b['file'].rsplit('/', 1)[1][:-5]
    out = {}
    cm = re.search(r'(?:public|private)\s+' + cls + r'\s*\(([^)]*)\)\s*\{(.*?)\n\s*\}', s, re.S)
    nm = list(re.finditer(r'new ' + cls + r'\(([^;]*)\);', s, re.S))
    if not cm or not nm: return out
    params = [re.sub(r'@\w+\s*', '', p).split()[-1] for p in cm.group(1).split(',') if p.strip()]
    fields = {m.group(2): m.group(1) for m in re.finditer(r'this\.(\w+)\s*=\s*(\w+)\s*;', cm.group(2))}
    args = [re.sub(r'\(\s*[\w.]+\s*\)\s*', '', a).strip() for a in nm[-1].group(1).split(',')]
    argfield = {a: fields.get(p, p) for a, p in zip(args, params)}
    body = s[s.find(' bind('):]
    for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?(?:ViewBindings|ViewFinder)\.\w+\(\s*\w+\s*,\s*(\d{10}|R\.id\.\w+|\w+)\s*\)', body):
        var, tok = m.groups()
        if not tok.isdigit() and not tok.startswith('R.id.'):   # an id variable: its last value
            am = re.findall(r'\b%s\s*=\s*(\d{10}|R\.id\.\w+)\s*;' % tok, body[:m.start()])
            tok = am[-1] if am else tok
        if var in argfield and (tok.isdigit() or tok.startswith('R.id.')): out[int(tok) if tok.isdigit() else tok[5:]] = argfield[var]
    return out
for cls, b in binds.items():
    L = b['layout']
    if L is None: continue
    if isinstance(L, int):
        L = L
    names_by_id = binding_field_names(b)
    for c in b['children']:
        if isinstance(c['id'], int) and c['id'] not in pub['id'] and c['id'] not in OWNED_ELSEWHERE:
            claim('id', names_by_id.get(c['id']) or (c['type'].rsplit('.', 1)[-1] + '_view'), c['id'], merge=True)
    lay = layouts.setdefault(L, {'root': b['root'], 'merge': b['merge'], 'children': {}, 'bindings': []})
    lay['bindings'].append(cls)
    if lay['root'] != b['root']: log.write('root conflict %s %s %s\n' % (L, lay['root'], b['root']))
    for c in b['children']:
        lay['children'].setdefault(c['id'], []).append((c['type'], c['include'], cls))
    bind_layout[cls] = L
# a layout several bindings inflate holds the union of their views, each of a type every binding can cast to
POOL = [t for t in class_index()[1] if compiled(t)]
prefetch(POOL + [b['root'] for b in binds.values()] + [c['type'] for b in binds.values() for c in b['children']])
EXCLUDED = set(l.strip() for l in open('excluded-sources.txt'))
def inbuild(cls): return os.path.relpath(binds[cls]['file'], SRC) not in EXCLUDED
def fit(L, what, typed):
    """(type, ok) for [(type, binding)]: one every binding can cast to; while such a type is not in the build
    (or none exists), one that serves the bindings in the build"""
    t, ok = unify([ty for ty, c in typed], POOL)
    if ok and (compiled(t) or t.startswith('android.')): return t, True
    inb = [ty for ty, c in typed if inbuild(c)]
    if inb:
        t2, ok2 = unify(inb, POOL)
        if ok2 and (compiled(t2) or t2.startswith('android.') or not ok):
            if t2 != t: log.write('%s%s %s: %s for the bindings in the build, %s\n' % ('' if ok else 'IMPOSSIBLE ', what, L, t2,
                                  ('until %s is in the build' if ok else 'none fits all (%s)') % t))
            return t2, True
    return t, ok
for L, lay in layouts.items():
    for k, l in lay['children'].items():
        ty, ok = fit(L, 'child %s' % k, [(t, c) for t, inc, c in l])
        if not ok: log.write('IMPOSSIBLE child %s %s %s\n' % (L, k, sorted(set(t for t, inc, c in l))))
        lay['children'][k] = (ty, next((inc for t, inc, c in l if inc), None))
for cls, b in binds.items():
    L = b['layout']
    if isinstance(L, int) and L not in pub['layout']:
        claim('layout', re.sub(r'Binding(\d*)$', r'\1', cls.rsplit('.', 1)[1]), L)
# ---------- code-inflated layouts and lookups outside bindings ----------
BINDFILES = {b['file'] for b in binds.values()}
IDTOK = r'(R\.id\.\w+|\d{10})'
def tok2key(tok):
    return tok[5:] if tok.startswith('R.id.') else int(tok)
def resolve_type(t, s, path):
    t = t.strip().rstrip('?!')
    t = re.sub(r'<.*', '', t)
    if '.' in t: return t
    imps = imports_of(s)
    if t in imps: return imps[t]
    d = os.path.dirname(path)
    if os.path.exists(os.path.join(d, t + '.kt')) or os.path.exists(os.path.join(d, t + '.java')):
        return pkg_of(s) + '.' + t
    return t
TEXTISH = re.compile(r'\b(setText|setTextColor|setTextSize|setGone|setVisible)\b')
code_lookups = collections.defaultdict(dict)   # file -> idkey -> type
for p in sorted(set(x[0] for d in named.get('layout', {}).values() for x in d) | set(x[0] for v, l in nums.items() if vtype(v) == 'layout' for x in l)):
    pass
for root in ('src/main/java',):
    for dp, dn, fn in os.walk(root):
        for f in fn:
            p = os.path.join(dp, f)
            if p in BINDFILES or not f.endswith(('.kt', '.java')): continue
            s = src(p)
            pats = [r'findViewById<([\w.]+)>\(\s*' + IDTOK, r'getView<([\w.]+)>\(\s*' + IDTOK, r'requireViewById<([\w.]+)>\(\s*' + IDTOK,
                    r'\(\s*\(?([A-Z][\w.]+)\s*\)\s*[\w.()]*?findViewById\(\s*' + IDTOK,
                    r'(?:val|var)\s+\w+\s*:\s*([\w.]+)\??\s*=\s*[\w.()?!]*?findViewById\(\s*' + IDTOK,
                    r'\b([A-Z][\w.]+)\s+\w+\s*=\s*[\w.()]*?findViewById\(\s*' + IDTOK]
            for pat in pats:
                for m in re.finditer(pat, s):
                    code_lookups[p][tok2key(m.group(2))] = resolve_type(m.group(1), s, p)
            for m in re.finditer(r'\b(\w+)\s*=\s*findViewById\(\s*' + IDTOK + r'\s*\)', s):   # x = findViewById(id), x declared with its type
                dm = re.search(r'\b(?:var|val)\s+%s\s*:\s*([\w.]+)' % m.group(1), s)
                if dm and code_lookups[p].get(tok2key(m.group(2)), 'View') == 'View': code_lookups[p][tok2key(m.group(2))] = resolve_type(dm.group(1), s, p)
            for m in re.finditer(r'findViewById\(\s*' + IDTOK + r'\s*\)\s*(?:as\??\s*([\w.]+))?', s):
                k = tok2key(m.group(1))
                if m.group(2): code_lookups[p][k] = resolve_type(m.group(2), s, p)
                else: code_lookups[p].setdefault(k, 'View')
            for m in re.finditer(r'\b(setText|setImageResource|getView|setBackgroundRes|setGone|setVisible|setOnClickListener|addOnClickListener)\w*\(\s*' + IDTOK, s):
                k = tok2key(m.group(2))
                ty = {'setText': 'TextView', 'setImageResource': 'ImageView'}.get(m.group(1), 'View')
                if code_lookups[p].get(k, 'View') == 'View': code_lookups[p][k] = ty
# layouts each non-binding file refers to
file_layouts = collections.defaultdict(set)
for n, l in named.get('layout', {}).items():
    for p, ln in l: file_layouts[p].add(n)
for v, l in nums.items():
    if vtype(v) == 'layout':
        for p, ln, line in l: file_layouts[p].add(v)
for p, ids in code_lookups.items():
    lays = [L for L in file_layouts.get(p, ()) if L not in pub['layout'] or True]
    lays = [L for L in lays if not (isinstance(L, str) and L in aar.get('layout', ()))]
    for L in lays:
        lay = layouts.setdefault(L, {'root': None, 'merge': False, 'children': {}, 'bindings': []})
        if lay['bindings']: continue
        for k, ty in ids.items():
            lay['children'].setdefault(k, (ty, None))
# all layouts referenced
for n in named.get('layout', {}):
    if n not in aar.get('layout', ()): layouts.setdefault(n, {'root': None, 'merge': False, 'children': {}, 'bindings': []})
for v, l in nums.items():
    if vtype(v) == 'layout':
        layouts.setdefault(v, {'root': None, 'merge': False, 'children': {}, 'bindings': []})
        if v not in pub['layout']:
            p = l[0][0]; stem = os.path.basename(p).rsplit('.', 1)[0]
            claim('layout', 'layout_' + snake(stem), v)
json.dump({'layouts': {str(k): v for k, v in layouts.items()}, 'pub': {t: {str(k): v for k, v in d.items()} for t, d in pub.items()}},
          open(TMP + '/state.json', 'w'), indent=0)
print(len(layouts), 'layouts', {t: len(d) for t, d in pub.items()})
# ---------- remaining numerics: name from use ----------
MANUAL = {2130771989: 'panel_slide_up', 2130771990: 'panel_slide_down', 2130771997: 'fade_in', 2130771998: 'greeting_image_in',
          2130772018: 'top_panel_in', 2130772037: 'dialog_slide_in_bottom', 2130772038: 'dialog_slide_out_bottom'}
for v, n in MANUAL.items():
    if v in nums: taken[vtype(v)][n] = v; pub[vtype(v)][v] = n
ROLE_WORDS = [('showToast', 'toast'), ('Toast', 'toast'), ('setTitle', 'title'), ('setContent', 'content'), ('setMessage', 'message'),
              ('setHint', 'hint'), ('loadAnimation', 'anim'), ('setImageResource', 'icon'), ('setBackgroundResource', 'bg'),
              ('setTextColor', 'text'), ('getColor', 'color'), ('getDimension', 'size'), ('setAnimation', 'anim'), ('load(', 'sound')]
def role_of(line, v):
    i = line.find(str(v))
    pre = line[:i]
    m = re.search(r'(?:val|var)\s+(\w+)\s*(?::\s*[\w?]+)?\s*=', pre) or re.search(r'(\w+)\s*(?:\.text)?\s*=\s*[^=]*$', pre)
    if m and m.group(1) not in ('it', 'i', 'id', 'res', 'value', 'text'):
        return snake(m.group(1)).replace('tv_', '').replace('_res', '')
    m = re.search(r'(\w+)\.(?:text|setText)\W*$', pre)
    if m: return snake(m.group(1)).replace('tv_', '')
    for k, r in ROLE_WORDS:
        if k in pre: return r
    m = re.search(r'(\d+)\s*->\s*$', pre)
    if m: return 'case_' + m.group(1)
    return None
def stem_of(p):
    s = os.path.basename(p).rsplit('.', 1)[0]
    s = re.sub(r'(Activity|Fragment|Lambda|Handler|Adapter|Dialog|View|Helper|Utils|Listener|Callback)\d*$', '', s) or s
    return snake(s)
for v in sorted(nums):
    t = vtype(v)
    if t == 'attr' or v in pub[t] or v in OWNED_ELSEWHERE: continue
    uses = nums[v]
    p, ln, line = uses[0]
    role = None
    for p2, ln2, line2 in uses:
        role = role_of(line2, v)
        if role: p, ln, line = p2, ln2, line2; break
    base = stem_of(p) + ('_' + role if role else '')
    claim(t, base, v)
# ---------- format args for strings ----------
def args_after(s, i):
    """s[i] is just after the first argument; count further args up to the closing paren"""
    d = 0; n = 0; j = i; inq = None
    while j < len(s):
        c = s[j]
        if inq:
            if c == '\\': j += 2; continue
            if c == inq: inq = None
        elif c in '"\'': inq = c
        elif c in '([{': d += 1
        elif c in ')]}':
            if d == 0: return n, j
            d -= 1
        elif c == ',' and d == 0: n += 1
        j += 1
    return n, j
def fmt_count(p, tok):
    s = src(p); best = 0
    for m in re.finditer(re.escape(tok) + r'\b', s):
        pre = s[:m.start()].rstrip()
        if re.search(r'getString\(\s*$', pre) or re.search(r'(?:getText|string)\(\s*$', pre):
            n, j = args_after(s, m.end())
            if n == 0:
                if re.match(r'\s*\)\s*\.format\(', s[j:]):
                    k = s.index('(', j + 1 + s[j+1:].index('format')) + 1
                    n2, _ = args_after(s, k); n = n2 + 1 if s[k:k+1] != ')' else 0
                elif re.search(r'format\(\s*(?:[\w.]*\()?[\w.]*getString\(\s*$', pre):
                    n, _ = args_after(s, j + 1)
            best = max(best, n)
    return best
strings = {}
for n, l in named.get('string', {}).items():
    if n in aar.get('string', ()): continue
    strings[n] = max(fmt_count(p, 'R.string.' + n) for p, ln in l)
for v, n in pub['string'].items():
    strings[n] = max(fmt_count(p, str(v)) for p, ln, line in nums[v])
json.dump({'strings': strings, 'pub': {t: {str(k): v for k, v in d.items()} for t, d in pub.items()}}, open(TMP + '/state2.json', 'w'), indent=0)
print({t: len(d) for t, d in pub.items()}, sum(1 for x in strings.values() if x), 'formatted strings')
# ---------- write ----------
def rname(t, k):
    return k if isinstance(k, str) else pub[t][k]
ANDROID_SHORT = ('android.widget.', 'android.view.', 'android.webkit.')
ABSTRACT = {'ViewGroup': 'FrameLayout', 'android.view.ViewGroup': 'FrameLayout', 'CompoundButton': 'CheckBox', 'android.widget.CompoundButton': 'CheckBox',
            'AbsListView': 'ListView', 'AdapterView': 'ListView', 'AbsSeekBar': 'SeekBar', 'android.widget.AbsSeekBar': 'SeekBar',
            'android.widget.AdapterView': 'ListView', 'android.widget.AbsListView': 'ListView', 'ViewAnimator': 'ViewFlipper'}
BIG = re.compile(r'(RecyclerView|ViewPager2?|WebView|ScrollView|RefreshLayout|FrameLayout$|ContainerView|Banner|ListView|GridView|PtrClassicFrameLayout|Background$)')
IMG = re.compile(r'(ImageView|ImageButton|Avatar|Icon)$')
BTN = re.compile(r'(Button)$')
def tag(t):
    t = ABSTRACT.get(t, t)
    for pfx in ANDROID_SHORT:
        if t.startswith(pfx) and t.count('.') == 2: return t[len(pfx):]
    if '.' not in t: return t
    parts = t.split('.')
    # Outer.Inner -> Outer$Inner
    i = next((j for j, x in enumerate(parts) if x[:1].isupper()), len(parts) - 1)
    return '.'.join(parts[:i + 1]) + ''.join('$' + x for x in parts[i + 1:])
def words(n):
    n = re.sub(r'_\d+$', '', n)
    w = [x for x in re.split(r'[_\W]+', snake(n)) if x and x not in ('btn', 'tv', 'iv', 'img', 'll', 'rl', 'fl', 'cl', 'rv', 'et')]
    return ' '.join(w)
usage = collections.Counter()
allsrc = '\n'.join(src(os.path.join(dp, f)) for dp, dn, fn in os.walk('src/main/java') for f in fn if f.endswith(('.kt', '.java')))
words_n = collections.Counter(re.findall(r'\w*Binding\w*', allsrc))
for cls in binds: usage[cls] = words_n[cls.rsplit('.', 1)[1]]
def pick_root(L, lay):
    cands = [binds[c]['root'] for c in lay['bindings']]
    if not cands: return None
    t, ok = fit(L, 'root', [(binds[c]['root'], c) for c in lay['bindings']])
    if ok: return t
    best = max(lay['bindings'], key=lambda c: usage[c])
    log.write('IMPOSSIBLE root %s: %s from %s\n' % (L, binds[best]['root'], sorted(set(cands))))
    return binds[best]['root']
os.makedirs(RES + '/layout', exist_ok=True)
GEN_ATTRS = {'xmlns:android', 'android:id', 'android:layout_width', 'android:layout_height', 'android:layout_weight', 'android:text',
             'android:orientation', 'layout', 'version', 'encoding'}
# what the arranging rule writes too; a layout with the mark and only these is the generator's
MARK = '<!-- arranged by tools/resgen -->'
ARRANGE_ATTRS = GEN_ATTRS | {'xmlns:app', 'android:layout_below', 'android:layout_above', 'android:layout_alignParentTop',
                             'android:layout_alignParentBottom', 'android:layout_alignParentEnd', 'android:layout_gravity', 'android:hint', 'android:background', 'android:visibility', 'android:textCursorDrawable', 'android:contentDescription',
                             'app:layout_constraintTop_toTopOf', 'app:layout_constraintTop_toBottomOf', 'app:layout_constraintBottom_toTopOf',
                             'app:layout_constraintBottom_toBottomOf', 'app:layout_constraintEnd_toEndOf'}
def write_kept(path, text):
    """writes a generated file unless it is unchanged or hand-written (attributes the generator never writes)"""
    if os.path.exists(path):
        old = open(path).read()
        if old == text: return 0
        if set(re.findall(r'([\w:]+)=', old)) - (ARRANGE_ATTRS if MARK in old else GEN_ATTRS):
            log.write('kept hand-written %s\n' % path); return 0
        if set(re.findall(r'@\+id/(\w+)', old)) - set(re.findall(r'@\+id/(\w+)', text)):   # views others look up stay
            log.write('kept %s: it holds views the generator does not know\n' % path); return 0
    open(path, 'w').write(text); return 1
# layout params the code sets or casts on a view (by field or variable name, in the files that name its layout or
# binding): such a view stays a child of its root
LPRE = re.compile(r'(\w+)\.(?:layoutParams\s*=\s*(?:[\w.]+\.)?(\w+)\.LayoutParams\(|setLayoutParams\(\s*new\s+(?:[\w.]+\.)?(\w+)\.LayoutParams\('
                  r'|layoutParams\s+as\??\s+(?:[\w.]+\.)?(\w+)\.LayoutParams)|\(\s*(?:[\w.]+\.)?(\w+)\.LayoutParams\s*\)\s*[\w.]*?(\w+)\.getLayoutParams\(\)')
BIND_FILES = collections.defaultdict(set)   # binding simple name -> files naming it
for dp, dn, fn in os.walk('src/main/java'):
    for f in fn:
        if f.endswith(('.kt', '.java')):
            for w in set(re.findall(r'\w*Binding\w*', src(os.path.join(dp, f)))): BIND_FILES[w].add(os.path.join(dp, f))
def lp_names(L, lay):
    """field/variable names -> layout param classes, and ids so set, in the files that use layout L"""
    simple = [c.rsplit('.', 1)[1] for c in lay['bindings']]
    files = set().union(*[BIND_FILES[n] for n in simple]) | {p for p, ls in file_layouts.items() if L in ls}
    names = collections.defaultdict(set); ids = set(); gd = set()
    for p in files:
        s = src(p)
        # views whose background the code casts to GradientDrawable: they get a shape background
        for m in re.finditer(r'(\w+)\)?\.background\s+as\??\s+GradientDrawable|\(\s*GradientDrawable\s*\)\s*\(?\s*[\w.]*?(\w+)\.getBackground\(\)'
                             r'|findViewById(?:<[\w.]+>)?\(\s*(?:R\.id\.(\w+)|(\d{10}))\s*\)(?:\.background\s+as\??\s+GradientDrawable|\.apply\s*\{[^}]*?[^.\w]background\s+as\??\s+GradientDrawable)'
                             r'|(\w+)\.background(?:!!)?\.mutate\(\)', s):
            if m.group(3) or m.group(4): gd.add(m.group(3) or int(m.group(4))); continue
            var = m.group(1) or m.group(2) or m.group(5); gd.add(var)
            for m2 in re.finditer(r'\b%s\s*(?::\s*[\w.?]+\s*)?=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:\w+\.)?findViewById(?:<[\w.]+>)?\(\s*(?:R\.id\.(\w+)|(\d{10}))' % var, s):
                gd.add(m2.group(1) or int(m2.group(2)))
        for m in re.finditer(r'(\w+)\.textCursorDrawable\s+as\??\s+GradientDrawable', s):   # a shape cursor too
            for m2 in re.finditer(r'\b%s\s*(?::\s*[\w.?]+\s*)?=\s*(?:\w+\.)?findViewById(?:<[\w.]+>)?\(\s*(?:R\.id\.(\w+)|(\d{10}))' % m.group(1), s):
                gd.add(('cursor', m2.group(1) or int(m2.group(2))))
        for m in LPRE.finditer(s):
            var = m.group(1) or m.group(6); cls = m.group(2) or m.group(3) or m.group(4) or m.group(5)
            if cls in ('ViewGroup', 'LinearLayout', 'MarginLayoutParams'): continue
            names[var].add(cls)
            for m2 in re.finditer(r'\b%s\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:\w+\.)?findViewById(?:<[\w.]+>)?\(\s*(?:R\.id\.(\w+)|(\d{10}))' % var, s):
                ids.add(m2.group(1) or int(m2.group(2)))
        # X.updateLayoutParams<C.LayoutParams>, and val lp = X.layoutParams ... lp as C.LayoutParams (X maybe a local alias of a field)
        alias = {m.group(1): m.group(2) for m in re.finditer(r'\bval (\w+)\s*=\s*[\w.()]*?\.(\w+)[ \t]*\n', s)}
        for m in re.finditer(r'(\w+)\.updateLayoutParams<(?:[\w.]+\.)?(\w+)\.LayoutParams>', s):
            if m.group(2) not in ('ViewGroup', 'LinearLayout', 'MarginLayoutParams'): names[m.group(1)].add(m.group(2)); names[alias.get(m.group(1), '')].add(m.group(2))
        for m in re.finditer(r'\bval (\w+)\s*=\s*(\w+)\.layoutParams\b', s):
            for m2 in re.finditer(r'\b%s\s+as\??\s+(?:[\w.]+\.)?(\w+)\.LayoutParams' % m.group(1), s):
                if m2.group(1) not in ('ViewGroup', 'LinearLayout', 'MarginLayoutParams'): names[m.group(2)].add(m2.group(1)); names[alias.get(m.group(2), '')].add(m2.group(1))
    return names, ids, gd
# layouts of the adapters set on a ViewPager2 (receiver named ...pager.../vp...): their pages must fill it
PAGE_LAYOUTS = set()
_simple = class_index()[0]
PAGE_SCAN = [os.path.join(dp, f) for dp, dn, fn in os.walk('src/main/java') for f in fn if f.endswith(('.kt', '.java'))]
for dp, dn, fn in os.walk('src/main/java'):
    for f in fn:
        if not f.endswith(('.kt', '.java')): continue
        s_ = src(os.path.join(dp, f))
        for m in re.finditer(r'(\w+)\.(?:adapter\s*=\s*|setAdapter\(\s*)(?:new\s+)?(\w+)', s_):
            if not re.search(r'pager|^vp', m.group(1), re.I): continue
            a = m.group(2)
            if a[:1].islower():   # a variable: the class it is made from
                mm = re.search(r'\b%s\s*(?::\s*\w+\s*)?=\s*(?:new\s+)?([A-Z]\w+)\(' % a, s_) or re.search(r'\b%s\s*:\s*([A-Z]\w+)' % a, s_)
                if not mm: continue
                a = mm.group(1)
            fq_ = resolve_type(a, s_, os.path.join(dp, f)); pk_ = fq_.rsplit('.', 1)[0]
            users = [q for q in PAGE_SCAN if ('import ' + fq_) in src(q) or pkg_of(src(q)) == pk_]
            made = sum(len(re.findall(r'(?<!class )\b%s\(' % a, src(q))) for q in users)
            paged = sum(len(re.findall(r'(?:[pP]ager\w*|\bvp\w*)\.(?:adapter\s*=\s*|setAdapter\(\s*)(?:new\s+)?%s\(' % a, src(q))) for q in users)
            if a != m.group(2) and made > 1 or a == m.group(2) and made > paged: continue   # also a list's adapter
            for fq in [fq_] if fq_ in _simple.get(a, ()) else _simple.get(a, ()):
                for ext in ('.kt', '.java'):
                    fp = os.path.join(SRC, fq.replace('.', '/') + ext)
                    if os.path.exists(fp):
                        for b in set(re.findall(r'\b(\w+Binding\d*)\b', src(fp))):
                            PAGE_LAYOUTS.update(bind_layout[c] for c in bind_layout if c.endswith('.' + b))
SCREEN_BINDINGS = set(re.findall(r'(?:Activity|Fragment)\w*\s*<\s*(\w+Binding\d*)\b', allsrc))   # BaseActivity<XBinding, …>, BaseFragment<XBinding, …>
for dp, dn, fn in os.walk('src/main/java'):   # and what a fragment's onCreateView or an activity's setContentView inflates
    for f in fn:
        s_ = src(os.path.join(dp, f)) if f.endswith(('.kt', '.java')) else ''
        for m in re.finditer(r'(?:fun onCreateView|View onCreateView|setContentView)\b', s_):
            seg = s_[m.start():m.start() + 1500]
            SCREEN_BINDINGS.update(re.findall(r'\b(\w+Binding\d*)\.inflate\(', seg[:seg.find('\n    }') if '\n    }' in seg else None]))
def camel(n): return re.sub(r'_(\w)', lambda m: m.group(1).upper(), n)
TOP = re.compile(r'(^|_)(title_?bar|tool_?bar|top_?bar|top_title_bar|action_?bar|header_layout|top_layout|top_container|top_frame|ll_ab|rl_ab|m_top_bar|m_tool_bar)(_\d+)?$|TitleBar$|Toolbar$', re.I)
BOTTOM = re.compile(r'(^|_)(bottom_?bar|bottom_layout|bottom_panel|bottom_nav\w*|tab_?bar|bottom_container|bottom_view|navigation\w*|m_bottom_bar)(_\d+)?$|BottomNavigationView$', re.I)
BGID = re.compile(r'(^|_)(bg|background)(_\d+)?$|^(bg|background)_|Background$', re.I)
FLOAT = re.compile(r'(^|_)(fab|float\w*)(_\d+)?$|FloatingActionButton$', re.I)
def root_base(root):
    c = chain(root)
    for b in ('android.widget.LinearLayout', 'android.widget.RelativeLayout', 'androidx.constraintlayout.widget.ConstraintLayout',
              'android.widget.FrameLayout', 'androidx.drawerlayout.widget.DrawerLayout', 'androidx.coordinatorlayout.widget.CoordinatorLayout'):
        if b in c: return b.rsplit('.', 1)[1]
    return 'ViewGroup'
n_lay = 0
nonbind_ids = set()
for L, lay in layouts.items():
    name = rname('layout', L)
    if name in aar.get('layout', ()):   # a library's own layout stays the library's
        if os.path.exists('%s/layout/%s.xml' % (RES, name)): os.remove('%s/layout/%s.xml' % (RES, name))
        continue
    root = pick_root(L, lay) or 'FrameLayout'
    if root in ('View', 'android.view.View'): root = 'FrameLayout' if lay['children'] or not lay['bindings'] else 'View'
    rk = base_kind(root) if root not in ('FrameLayout',) else 'group'
    full = name.startswith(('activity', 'fragment', 'dialog', 'layout_')) or 'Background' in root or 'screen' in name or 'page' in name or L in PAGE_LAYOUTS \
        or any(c.rsplit('.', 1)[1] in SCREEN_BINDINGS for c in lay['bindings'])
    names_by_id = {}
    for c in lay['bindings']: names_by_id.update(binding_field_names(binds[c]))
    LP_CLS, LP_IDS, GD = lp_names(L, lay)
    kids = []   # (role, id name, tag, short, extra attributes)
    _old = '%s/layout/%s.xml' % (RES, name)
    old_includes = dict(re.findall(r'<include android:id="@\+id/(\w+)" layout="(@layout/\w+)"', open(_old).read() if os.path.exists(_old) else ''))
    for k, (ty, inc) in lay['children'].items():
        if isinstance(k, int) and vtype(k) != 'id': continue
        idn = rname('id', k) if not isinstance(k, str) else k
        if isinstance(k, str): nonbind_ids.add(k)
        if inc and inc in bind_layout or idn in old_includes:   # an include an earlier layout holds stays one
            kids.append(('rest', idn, None, 'include', ' layout="%s"' % (old_includes.get(idn) or '@layout/' + rname('layout', bind_layout[inc])))); continue
        tg = tag(ty if ty != 'View' else 'View')
        short = tg.rsplit('.', 1)[-1]
        extra = ''
        if BTN.search(short) and 'Image' not in short and 'Radio' not in short:
            extra = ' android:text="%s"' % (words(idn).replace('button', '').strip().capitalize() or 'OK')
        if k in GD or (names_by_id.get(k) or camel(idn)) in GD:
            extra += ' android:background="@drawable/resgen_shape"'
        if ('cursor', k) in GD: extra += ' android:textCursorDrawable="@drawable/resgen_shape"'
        if 'EditText' in short:
            extra += ' android:hint="%s" android:contentDescription="%s"' % ((words(idn).replace('edit', '').replace('text', '').strip().capitalize() or 'Text',) * 2)
        role = 'dialog' if any(c.endswith('.BaseBeautyDialogView') for c in chain(ty)) else 'bg' if (BGID.search(idn) or short.endswith('Background')) and not re.search(r'Text|Button|Edit', short) and rk != 'single' else \
               'top' if TOP.search(idn) or TOP.search(short) else 'bottom' if BOTTOM.search(idn) or BOTTOM.search(short) else \
               'float' if FLOAT.search(idn) or FLOAT.search(short) else 'big' if BIG.search(short) else 'rest'
        pinned = set(LP_CLS.get(names_by_id.get(k) or camel(idn), ())) | ({'?'} if k in LP_IDS else set())
        kids.append((role, idn, tg, short, extra, pinned))
    kids = [x if len(x) == 6 else x + (set(),) for x in kids]
    old = '%s/layout/%s.xml' % (RES, name)   # views an earlier layout holds that the code scan misses stay in it
    known = {x[1] for x in kids}
    for m in re.finditer(r'<([\w.$]+) android:id="@\+id/(\w+)"(?: layout="(@layout/\w+)")?', open(old).read() if os.path.exists(old) else ''):
        tg, idn = m.group(1), m.group(2)
        if idn in known or tg in ('LinearLayout',) and ' android:orientation' in m.group(0): continue
        known.add(idn); short = tg.rsplit('.', 1)[-1]
        if tg == 'include': kids.append(('rest', idn, None, 'include', ' layout="%s"' % m.group(3), set())); continue
        role = 'top' if TOP.search(idn) or TOP.search(short) else 'bottom' if BOTTOM.search(idn) or BOTTOM.search(short) else 'big' if BIG.search(short) else 'rest'
        kids.append((role, idn, tg, short, ' android:text="OK"' if BTN.search(short) and 'Image' not in short else "", set()))
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    def view(kid, w=None, h=None, more='', weight=False):
        role, idn, tg, short, extra, pinned = kid
        if short == 'include':
            return '<include android:id="@+id/%s"%s%s />' % (idn, extra, more)
        if w is None:
            if role in ('bg', 'big', 'top', 'bottom', 'dialog') or 'EditText' in short: w = 'match_parent'
            elif IMG.search(short) or short in ('View', 'Space'): w = '48dp'
            else: w = 'wrap_content'
        if h is None:
            if role in ('bg', 'dialog'): h = 'match_parent'
            elif role == 'big':
                h = '0dp' if weight else 'wrap_content' if re.search(r'RecyclerView|ListView|GridView', short) else '200dp'
                if weight: more += ' android:layout_weight="1"'
            elif IMG.search(short) or short in ('View', 'Space'): h = '48dp'
            else: h = 'wrap_content'
        if role == 'dialog': more += ' android:visibility="gone"'   # a dialog view shows itself
        if short in ('ScrollView', 'NestedScrollView', 'HorizontalScrollView'):   # a scroll view holds its one child
            return ('<%s android:id="@+id/%s" android:layout_width="%s" android:layout_height="%s"%s%s>\n        <LinearLayout android:layout_width="match_parent" '
                    'android:layout_height="wrap_content" android:orientation="vertical" />\n    </%s>') % (tg, idn, w, h, extra, more, tg)
        return '<%s android:id="@+id/%s" android:layout_width="%s" android:layout_height="%s"%s%s />' % (tg, idn, w, h, extra, more)
    base = root_base(root) if rk == 'group' else None
    WRAPS = {'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout', 'RelativeLayout': 'RelativeLayout', 'FrameLayout': 'FrameLayout'}
    def wrap_of(x):   # the parent type the code casts this view's layout params to, where the root is another
        c = [w for w in x[5] if w in WRAPS]
        return WRAPS[c[0]] if c and base not in c else None
    _view = view
    def view(kid, **kw):
        w = wrap_of(kid) if kid[2] else None
        if not w: return _view(kid, **kw)
        return '<%s android:layout_width="match_parent" android:layout_height="wrap_content">\n        %s\n    </%s>' % (w, _view(kid), w)
    # the stack: title bars, the views in the order the code looks them up, lists and pagers sharing the room left, bottom bars
    order = lambda ks: [x for x in ks if x[0] == 'top'] + [x for x in ks if x[0] in ('rest', 'big')] + [x for x in ks if x[0] == 'bottom']
    def stacked(ks, weight):
        """views of a stack; several lists or pagers (a layout several bindings share, each showing one) share one frame"""
        bigs = [x for x in ks if x[0] == 'big' and not wrap_of(x)]
        if len(bigs) < 2: return [view(x, weight=weight) for x in ks]
        h = '0dp" android:layout_weight="1' if weight else '300dp'
        frame = '<FrameLayout android:layout_width="match_parent" android:layout_height="%s">\n            %s\n        </FrameLayout>' % (
            h, '\n            '.join(_view(x, w='match_parent', h='match_parent') for x in bigs))
        out = []
        for x in ks:
            if x is bigs[0]: out.append(frame)
            elif x not in bigs: out.append(view(x, weight=weight))
        return out
    head = '\n' + MARK
    if lay['merge'] or not kids or rk != 'group' or base in ('DrawerLayout',) or 'TabLayout' in root or 'Toolbar' in root:
        lin = rk == 'single' or 'LinearLayout' in root
        lines = [view(x, weight=lin and full and rk != 'single') for x in (order(kids) + [x for x in kids if x[0] in ('bg', 'float', 'dialog')] if lin else kids)]
    elif base == 'LinearLayout':
        lines = stacked(order(kids), full) + [view(x) for x in kids if x[0] in ('bg', 'float', 'dialog')]
    else:
        bgs = [x for x in kids if x[0] == 'bg']; floats = [x for x in kids if x[0] == 'float']
        stack = order([x for x in kids if x[0] not in ('bg', 'float', 'dialog')])
        direct = [x for x in stack if x[5] and not wrap_of(x)]
        if base == 'RelativeLayout' or base == 'ConstraintLayout':   # bars stay children of the root, above and below the stack
            direct += [x for x in stack if x[0] in ('top', 'bottom') and x not in direct]
        stack = [x for x in stack if x not in direct]
        tops = [x for x in direct if x[0] == 'top'][:1]; bottoms = [x for x in direct if x[0] == 'bottom'][:1]
        lines = [view(x) for x in bgs]
        def place(x):
            if base == 'RelativeLayout':
                return {'top': ' android:layout_alignParentTop="true"', 'bottom': ' android:layout_alignParentBottom="true"'}.get(x[0], '') if x in tops + bottoms else ''
            if base == 'ConstraintLayout':
                return ' app:layout_constraintTop_toTopOf="parent"' if x in tops else ' app:layout_constraintBottom_toBottomOf="parent"' if x in bottoms else ''
            return {'top': ' android:layout_gravity="top"', 'bottom': ' android:layout_gravity="bottom"'}.get(x[0], '')
        lines += [view(x, more=place(x)) for x in direct]
        if len(stack) == 1 and not tops and not bottoms and stack[0][0] == 'big':
            lines.append(view(stack[0]))
        elif stack:
            h = 'match_parent' if full else 'wrap_content'
            at = ''
            if base == 'RelativeLayout':
                at = (' android:layout_below="@id/%s"' % tops[0][1] if tops else '') + (' android:layout_above="@id/%s"' % bottoms[0][1] if bottoms else '')
            elif base == 'ConstraintLayout':
                at = (' app:layout_constraintTop_toBottomOf="@id/%s"' % tops[0][1] if tops else ' app:layout_constraintTop_toTopOf="parent"') + \
                     (' app:layout_constraintBottom_toTopOf="@id/%s"' % bottoms[0][1] if bottoms else (' app:layout_constraintBottom_toBottomOf="parent"' if full else ''))
                if full: h = '0dp'
            if full and len(stack) > 6 and not any(x[0] == 'big' for x in stack):   # a long stack with no list scrolls
                lines.append('<ScrollView android:layout_width="match_parent" android:layout_height="%s"%s>\n    <LinearLayout android:layout_width="match_parent" '
                             'android:layout_height="wrap_content" android:orientation="vertical">\n        %s\n    </LinearLayout>\n    </ScrollView>'
                             % (h, at, '\n        '.join(stacked(stack, False))))
            else:
                lines.append('<LinearLayout android:layout_width="match_parent" android:layout_height="%s" android:orientation="vertical"%s>\n        %s\n    </LinearLayout>'
                             % (h, at, '\n        '.join(stacked(stack, full))))
        for x in floats:
            lines.append(view(x, more={'RelativeLayout': ' android:layout_alignParentBottom="true" android:layout_alignParentEnd="true"',
                                       'ConstraintLayout': ' app:layout_constraintBottom_toBottomOf="parent" app:layout_constraintEnd_toEndOf="parent"'}.get(base, ' android:layout_gravity="bottom|end"')))
        lines += [view(x) for x in kids if x[0] == 'dialog']
        if base == 'ConstraintLayout': ns += ' xmlns:app="http://schemas.android.com/apk/res-auto"'
    if lay['merge']:
        body = '<merge %s>\n    %s\n</merge>\n' % (ns, '\n    '.join(lines))
    else:
        rt = tag(root)
        attrs = '%s\n    android:layout_width="match_parent" android:layout_height="%s"' % (ns, 'match_parent' if full else 'wrap_content')
        if 'LinearLayout' in rt: attrs += ' android:orientation="vertical"'
        if lines and rk == 'view' and len(chain(root)) == 1: rk = 'group'   # unknown class: its bindings show it holds views
        if lines and rk == 'view':
            log.write('children under non-group root %s %s\n' % (name, root)); lines = []
        if rk == 'single' and lines:
            inner = '\n        '.join(lines)
            body = '<%s %s>\n    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n        %s\n    </LinearLayout>\n</%s>\n' % (rt, attrs, inner, rt)
        elif lines:
            body = '<%s %s>\n    %s\n</%s>\n' % (rt, attrs, '\n    '.join(lines), rt)
        else:
            body = '<%s %s />\n' % (rt, attrs)
    n_lay += write_kept('%s/layout/%s.xml' % (RES, name), '<?xml version="1.0" encoding="utf-8"?>' + head + '\n' + body)
print(n_lay, 'layouts written')
# ---------- values ----------
def esc(t): return t.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')
layout_ids = set()
for f in os.listdir(RES + '/layout'):
    layout_ids |= set(re.findall(r'@\+id/(\w+)', open(RES + '/layout/' + f).read()))
all_ids = set(taken['id']) | set(pub['id'].values())
V = []
def vkey(tag):
    t = re.search(r'\btype="(\w+)"', tag)
    return (re.search(r'<([\w-]+)', tag).group(1), re.search(r'\bname="(\w+)"', tag).group(1), t.group(1) if t else '')
def vfile(fname, lines, sortkey=None):
    """adds the entries the file lacks; an entry already there (its text too) stays as it is"""
    path = '%s/values/%s' % (RES, fname)
    if not os.path.exists(path):
        open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join('    ' + l + '\n' for l in lines) + '</resources>\n')
        return
    old = open(path).read()
    have = {vkey(m.group(0)) for f in os.listdir(RES + '/values') for m in re.finditer(r'<[\w-]+\b[^>]*\bname="\w+"[^>]*>', open(RES + '/values/' + f).read())}
    new = [l for l in lines if 'name="' in l and vkey(l) not in have]
    if not new: return
    log.write('%s: %d added\n' % (fname, len(new)))
    if sortkey:   # one entry a line, kept in order
        ls = [l.strip() for l in old.split('\n') if re.search(r'\bname="', l)] + new
        open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join('    ' + l + '\n' for l in sorted(ls, key=sortkey)) + '</resources>\n')
    else:
        i = old.rindex('</resources>')
        open(path, 'w').write(old[:i] + ''.join('    ' + l + '\n' for l in new) + old[i:])
vfile('ids.xml', ['<item type="id" name="%s" />' % n for n in sorted(all_ids | layout_ids) if n not in aar.get('id', ())],
      sortkey=lambda l: vkey(l)[1])
# strings
SPECIAL = {'app_name': 'Diary', 'qq_appkey': '', 'service_email': 'support@localhost'}
def say(n, k):
    if n in SPECIAL: return SPECIAL[n]
    w = words(n) or n
    w = re.sub(r'\b(str|txt|text|label|desc|hint|tips?|title|msg)\b\s*$', '', w).strip() or w
    w = re.sub(r'\b(format|formatter|template)\b', '', w).strip()
    w = w[:1].upper() + w[1:]
    if k:
        if re.search(r'\bsome\b', w): w = re.sub(r'\bsome\b', '%1$s', w, 1); rest = range(2, k + 1)
        else: rest = range(1, k + 1)
        w = w + ''.join(' %%%d$s' % i for i in rest) if rest else w
    return esc(w).replace('\\\\', '\\')
strings.setdefault('app_name', 0)
vfile('strings.xml', ['<string name="%s"%s>%s</string>' % (n, ' formatted="false"' if False else '', say(n, k)) for n, k in sorted(strings.items())])
# colors
def h(n): return int(hashlib.md5(n.encode()).hexdigest()[:8], 16)
import colorsys
def color_for(n, kind='color'):
    s = n.lower()
    fixed = [('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#222222'), ('red', '#E53935'), ('green', '#43A047'), ('blue', '#1E88E5'),
             ('yellow', '#FDD835'), ('orange', '#FB8C00'), ('pink', '#EC6A9C'), ('purple', '#8E44AD'), ('gray', '#9E9E9E'), ('grey', '#9E9E9E')]
    for k, c in fixed:
        if k in s: return c
    hue = (h(n) % 360) / 360.0
    if re.search(r'text|font|title|txt', s): l, sat = 0.25, 0.35
    elif re.search(r'bg|background|window|card|panel', s): l, sat = 0.90, 0.45
    else: l, sat = 0.55, 0.6
    r, g, b = colorsys.hls_to_rgb(hue, l, sat)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))
colors = [n for n in taken['color']] 
vfile('colors.xml', ['<color name="%s">%s</color>' % (n, color_for(n)) for n in sorted(colors)])
def dimen_for(n):
    m = re.search(r'(?:^|_)(?:x|dp_?|sp_?|w_?|h_?)?(\d+)(?:dp|sp)?$', n)
    unit = 'sp' if re.search(r'sp|text|font', n) else 'dp'
    return (m.group(1) if m else '16') + unit
vfile('dimens.xml', ['<dimen name="%s">%s</dimen>' % (n, dimen_for(n)) for n in sorted(taken['dimen'])])
INTS = {'diary_column_cnt': 2, 'ins_column_cnt': 3, 'integer_one': 1, 'search_emj_column_cnt': 4, 'square_column_cnt': 3}
vfile('integers.xml', ['<integer name="%s">%d</integer>' % (n, INTS.get(n, 3)) for n in sorted(taken['integer'])])
vfile('bools.xml', ['<bool name="%s">false</bool>' % n for n in sorted(taken['bool'])])
# arrays
def uses_of(t, n):
    out = [open(p).read().split('\n')[ln - 1] for p, ln in named.get(t, {}).get(n, [])]
    v = taken[t].get(n)
    if v: out += [line for p, ln, line in nums[v]]
    return ' '.join(out)
mip = sorted(taken['mipmap']); drw = sorted(taken['drawable'])
MONTHS = 'January February March April May June July August September October November December'.split()
arr = []
for n in sorted(taken['array']):
    u = uses_of('array', n)
    if n == 'style16':
        arr.append('<array name="%s">%s</array>' % (n, ''.join('<item>@style/ButtonNumberStyle%d</item>' % (i % 3 + 1) for i in range(9)))); continue
    if re.search(r'obtainTypedArray|loadIcons|getIdList|level_drawables|_src|icons', u + n) or n in ('local_emj', 'local_emj_sd', 'encourage_new', 'builtin_emoji_res', 'label_bg'):
        pref = re.sub(r'^s_', '', n)
        pool = [m for m in mip if m.startswith('s_' + pref + '_') or m.startswith(pref)] or mip
        arr.append('<array name="%s">%s</array>' % (n, ''.join('<item>@mipmap/%s</item>' % pool[i % len(pool)] for i in range(12)))); continue
    if n.startswith('month') or 'month_names' in n: items = MONTHS
    else:
        base = words(n).replace(' array', '').capitalize() or 'Item'
        items = ['%s %d' % (base, i + 1) for i in range(12)]
    arr.append('<string-array name="%s">%s</string-array>' % (n, ''.join('<item>%s</item>' % esc(x) for x in items)))
vfile('arrays.xml', arr)
vfile('attrs.xml', [
    '<declare-styleable name="EmmoTitleBar">',
    '    <attr name="iconType" format="integer" />', '    <attr name="subIconSrc" format="reference" />', '    <attr name="title_text" format="string" />',
    '    <attr name="center_icon" format="reference" />', '    <attr name="right_icon" format="reference" />', '    <attr name="rightIconVisible" format="boolean" />',
    '</declare-styleable>',
    '<declare-styleable name="FixedAnimatedRadioButton">',
    '    <attr name="animationOpen" format="boolean" />', '    <attr name="maxScaleRate" format="float" />', '    <attr name="minScaleRate" format="float" />',
    '</declare-styleable>',
    '<declare-styleable name="WeatherParticleView">', '    <attr name="wpvWeatherType" format="integer" />', '</declare-styleable>'])
# public ids
publines = []
for t in sorted(pub):
    for v, n in sorted(pub[t].items()):
        if t == 'anim': continue   # aapt 1 wants attr as type 0x01
        publines.append('<public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
vfile('public.xml', publines, sortkey=lambda l: (vkey(l)[2], int(re.search(r'id="0x(\w+)"', l).group(1), 16)))
# ---------- art ----------
def png(path, rgba, size=16):
    raw = b''.join(b'\x00' + bytes(rgba) * size for _ in range(size))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
def rgba(c):
    c = c.lstrip('#')
    if len(c) == 8: return [int(c[i:i + 2], 16) for i in (2, 4, 6, 0)]
    return [int(c[i:i + 2], 16) for i in (0, 2, 4)] + [255]
cdraw = []   # names aapt won't take as file names
for t in ('drawable', 'mipmap'):
    d = RES + '/' + t + ('-xxhdpi' if t == 'mipmap' else '')
    os.makedirs(d, exist_ok=True)
    for n in taken[t]:
        if re.search('[A-Z]', n): cdraw.append('<item name="%s" type="%s">%s</item>' % (n, t, color_for(n, t))); continue
        if not os.path.exists('%s/%s.png' % (d, n)): png('%s/%s.png' % (d, n), rgba(color_for(n, t)))
vfile('drawables.xml', cdraw)
if not os.path.exists(RES + '/drawable/resgen_shape.xml'):   # background of views the code recolours as a GradientDrawable
    open(RES + '/drawable/resgen_shape.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
        '    <solid android:color="#F3EEF8" />\n    <corners android:radius="12dp" />\n</shape>\n')
os.makedirs(RES + '/anim', exist_ok=True)
def anim_xml(n):
    s = n.lower()
    if 'fade_in' in s: body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromAlpha="0.0" android:toAlpha="1.0" />'
    elif 'fade_out' in s or 'close' in s: body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromAlpha="1.0" android:toAlpha="0.0" />'
    elif 'rotate' in s: body = '<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="1000" android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:repeatCount="infinite" />'
    elif 'left' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromXDelta="-100%" android:toXDelta="0" />'
    elif 'right' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromXDelta="100%" android:toXDelta="0" />'
    elif 'slide_up' in s or 'top_panel' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromYDelta="100%" android:toYDelta="0" />'
    elif 'slide_down' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromYDelta="0" android:toYDelta="100%" />'
    elif 'in_bottom' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromYDelta="100%" android:toYDelta="0" />'
    elif 'out_bottom' in s: body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromYDelta="0" android:toYDelta="100%" />'
    else: body = '<scale xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromXScale="0.85" android:toXScale="1.0" android:fromYScale="0.85" android:toYScale="1.0" android:pivotX="50%" android:pivotY="50%" />'
    return '<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n'
for n in taken['anim']:
    if not os.path.exists('%s/anim/%s.xml' % (RES, n)): open('%s/anim/%s.xml' % (RES, n), 'w').write(anim_xml(n))
print('values/art written')
