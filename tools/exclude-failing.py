#!/usr/bin/env python3
"""Compiles the app and adds every source file that fails to compile to excluded-sources.txt,
again and again until the build compiles (a file that needs an excluded one fails next round).
Run from the repository root: python3 tools/exclude-failing.py"""
import os, re, subprocess, sys

LIST = 'excluded-sources.txt'
SRC = os.path.abspath('target/src') + '/'
PATTERNS = [re.compile(r'file://(/\S+?\.kt):\d+:\d+ '),            # kotlinc diagnostics
            re.compile(r'(?:Somewhere in|While analysing|in) file:? ?(/\S+?\.(?:kt|java))'),
            re.compile(r'^\[ERROR\] (/\S+?\.(?:java|kt)):\[\d+,\d+\] ', re.M)]  # javac

def read():
    return set(l.strip() for l in open(LIST) if l.strip()) if os.path.exists(LIST) else set()

round_ = 0
while True:
    round_ += 1
    run = subprocess.run(['mvn', '-B', '-q', '-o', '-Dkotlin.compiler.daemon=false', 'clean', 'compile'],
                         capture_output=True, text=True)
    out = run.stdout + run.stderr
    if run.returncode == 0:
        print(f'round {round_}: compiles; {len(read())} files excluded')
        break
    bad = set()
    for p in PATTERNS:
        for f in p.findall(out):
            if f.startswith(SRC):
                bad.add(f[len(SRC):])
    bad -= read()
    if not bad:
        sys.stdout.write(out[-6000:])
        sys.exit('build fails outside the excludable sources')
    excluded = read() | bad
    open(LIST, 'w').write(''.join(f + '\n' for f in sorted(excluded)))
    print(f'round {round_}: +{len(bad)} -> {len(excluded)} excluded', flush=True)
