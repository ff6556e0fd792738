# Parses binding classes -> $RESGEN_TMP/bindings.json
import re, os, json, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from common import TMP
SRC = 'src/main/java'
PKGS = ['app/binding', 'emmo/diary/app/databinding', 'databinding']
ID = r'(R\.id\.\w+|\d{10}|0x7f[0-9a-fA-F]{6}|\w+)'
# lookups: X.findChildViewById(root, id) and its other names (any qualifier), an alias call X.y(root, <literal id>)
# (e.g. a renamed ViewBindings), root.findViewById(id)
LIT = r'(R\.id\.\w+|213\d{7}|0x7f0a[0-9a-fA-F]{4})'
LOOK = re.compile(r'(?<![\w.])(?:[A-Za-z_]\w*\.)+(?:findChildViewById|findChildView|findView|find|requireViewById)\(\s*\w+\s*,\s*' + ID + r'\s*\)'
                  r'|(?<![\w.])(?:[A-Za-z_]\w*\.)+\w+\(\s*\w+\s*,\s*' + LIT + r'\s*\)'
                  r'|\b\w+\.(?:findViewById|requireViewById)\(\s*' + ID + r'\s*\)')
def idval(tok):
    if tok.startswith('R.id.'): return tok[5:]
    if tok.isdigit(): return int(tok)
    if tok.startswith('0x'): return int(tok, 16)
    return None
out = {}
for pk in PKGS:
    for f in sorted(os.listdir(os.path.join(SRC, pk))):
        p = os.path.join(SRC, pk, f); s = open(p).read()
        s = re.sub(r'/\*.*?\*/', '', s, flags=re.S); s = re.sub(r'//[^\n]*', '', s)
        cls = f[:-5]
        pkg = pk.replace('/', '.')
        imports = dict((m.group(2), m.group(1) + m.group(2)) for m in re.finditer(r'import ([\w.]+\.)(\w+);', s))
        def fq(t):
            t = t.strip()
            if '.' in t: return t
            if t in imports: return imports[t]
            if os.path.exists(os.path.join(SRC, pk, t + '.java')): return pkg + '.' + t
            return t   # android.widget / android.view short name
        # layout
        lm = re.search(r'inflate\(\s*(R\.layout\.\w+|\d{10}|0x7f[0-9a-fA-F]{6})\s*,', s)
        if not lm:
            lm2 = re.search(r'layoutId\s*=\s*(R\.layout\.\w+|\d{10})', s)
            lm = lm2
        layout = None
        if lm:
            t = lm.group(1); layout = t[9:] if t.startswith('R.') else int(t, 16) if t.startswith('0x') else int(t)
        merge = bool(re.search(r'inflate\(\s*\S+\s*,\s*\w+\s*\)\s*;', s)) and 'NullPointerException("parent")' in s
        # root type
        rt = None
        m = re.search(r'new ' + cls + r'\(\s*\(\s*([\w.]+)\s*\)\s*\w+', s)
        bp = re.search(r' bind\(\s*(?:@\w+\s+)*(?:final\s+)?View\s+(\w+)\s*\)', s)
        if bp:   # the bind parameter, cast where it is handed to the constructor (any position)
            m = re.search(r'new ' + cls + r'\([^;]*?\(\s*([\w.]+)\s*\)\s*' + bp.group(1) + r'\s*[,)]', s) \
                or re.search(r'=\s*\(\s*([\w.]+)\s*\)\s*' + bp.group(1) + r'\s*;', s[bp.end():]) or m
        cm_ = re.search(r'(?:public|private)\s+' + cls + r'\s*\(\s*(?:@\w+\s+)*(?:final\s+)?([\w.]+)\s+\w+\s*[,)]', s)
        if m: rt = m.group(1)
        elif cm_ and cm_.group(1) != 'View': rt = cm_.group(1)
        else:
            m = re.search(r'(?:private|public)\s+(?:final\s+)?([\w.]+)\s+rootView\s*;', s)
            if m: rt = m.group(1)
        rt = fq(rt) if rt else 'View'
        # bind body
        bi = s.find(' bind(')
        body = s[bi:] if bi >= 0 else s
        lastid = {}
        children = []
        for m in LOOK.finditer(body):
            tok = m.group(1) or m.group(2) or m.group(3)
            v = idval(tok)
            if isinstance(v, int) and (v >> 16) & 0xff != 0xa: continue
            if v is None:
                # variable: find last assignment before
                pre = body[:m.start()]
                am = list(re.finditer(r'\b' + tok + r'\s*=\s*(R\.id\.\w+|\d{10}|0x7f[0-9a-fA-F]{6})\s*;', pre))
                if not am: print('unresolved', p, tok, file=sys.stderr); continue
                v = idval(am[-1].group(1))
            # statement start
            st = max(body.rfind(';', 0, m.start()), body.rfind('{', 0, m.start()), body.rfind('}', 0, m.start())) + 1
            stmt = body[st:m.start()]
            cm = re.search(r'\(\s*([\w.]+)\s*\)\s*$', stmt)
            ty = None; var = None
            dm = re.search(r'^\s*(?:final\s+)?([\w.<>]+)\s+(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?$', stmt)
            if dm: var = dm.group(2)
            if cm and cm.group(1) not in ('if',): ty = cm.group(1)
            elif dm: ty = dm.group(1)
            if ty in (None, 'var', 'View'): ty = 'View'
            if ty == 'View' and var:   # View x = find(...); ... (T) x
                lm_ = re.search(r'\((?!\s*(?:if|while|return)\b)\s*([\w.]+)\s*\)\s*' + var + r'\b', body[m.end():])
                if lm_: ty = lm_.group(1)
            inc = None
            if var:
                im = re.search(r'\b(\w+Binding)\.bind\(\s*' + var + r'\s*\)', body[m.end():])
                if im: inc = im.group(1); inc = fq(inc)
            children.append({'id': v, 'type': fq(ty), 'include': inc})
        out[pkg + '.' + cls] = {'file': p, 'layout': layout, 'root': rt, 'merge': merge, 'children': children}
json.dump(out, open(TMP + '/bindings.json', 'w'), indent=0)
print(len(out), sum(1 for b in out.values() if b['layout'] is None), 'no layout')
import collections
print(collections.Counter(b['root'] for b in out.values()).most_common(40))
print(collections.Counter(c['type'] for b in out.values() for c in b['children']).most_common(80))
