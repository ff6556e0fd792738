#!/usr/bin/env python3
"""git merge driver for excluded-sources.txt: a line stays if both sides keep it or either side added it.
Set up with: git config merge.exclusions.driver 'python3 tools/merge-exclusions.py %O %A %B'"""
import sys
base, ours, theirs = (set(l.strip() for l in open(f) if l.strip()) for f in sys.argv[1:4])
merged = (ours & theirs) | (ours - base) | (theirs - base)
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in sorted(merged)))
