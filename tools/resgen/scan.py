# Scans src/main/java (+stubs) for resource uses; writes $RESGEN_TMP/scan.json
import re, os, json, collections, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from common import TMP
ROOTS = sys.argv[1:] or ['src/main/java', 'stubs']
TYPEB = {1:'anim',3:'array',4:'attr',5:'bool',6:'color',7:'dimen',8:'drawable',9:'font',0xa:'id',0xb:'integer',0xd:'layout',0x10:'mipmap',0x12:'raw',0x13:'string'}
named = collections.defaultdict(lambda: collections.defaultdict(list))   # type -> name -> [(file,line)]
nums = collections.defaultdict(list)   # value -> [(file, lineno, line)]
files = {}
for root in ROOTS:
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if not f.endswith(('.java', '.kt')): continue
            p = os.path.join(dp, f)
            s = open(p, errors='ignore').read()
            files[p] = s
            for i, line in enumerate(s.split('\n')):
                for m in re.finditer(r'(?<![\w.])(?:emmo\.diary\.app\.)?R\.(\w+)\.(\w+)', line):
                    named[m.group(1)][m.group(2)].append((p, i+1))
                for m in re.finditer(r'\b(0x7f[0-9a-fA-F]{6}|213[0-9]{7})\b', line):
                    v = int(m.group(1), 16) if m.group(1).startswith('0x') else int(m.group(1))
                    if 0x7f000000 <= v < 0x7fff0000 and (v >> 16) & 0xff in TYPEB:
                        nums[v].append((p, i+1, line.strip()[:200]))
json.dump({'named': named, 'nums': {str(k): v for k, v in nums.items()}}, open(TMP + '/scan.json', 'w'))
print({t: len(v) for t, v in named.items()})
c = collections.Counter(TYPEB[(v >> 16) & 0xff] for v in nums)
print(c)
# resource names the AARs already define (target/aars from a build), kept once made
if not os.path.exists(TMP + '/aarnames.json'):
    import glob
    aar = collections.defaultdict(set)
    for f in glob.glob('target/aars/*/R.txt'):
        for l in open(f):
            p = l.split()
            if len(p) >= 3: aar[p[1]].add(p[2])
    json.dump({t: sorted(v) for t, v in aar.items()}, open(TMP + '/aarnames.json', 'w'))
