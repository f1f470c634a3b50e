#!/usr/bin/env python3
"""Writes 001_com/src/main/res/values/public.xml: pins the resource ids that the first commit's
R.java files give, for every such resource that the app's res/ or an aar's res/ defines, so that
those R classes resolve.  Run by scripts/aapt.sh after the aars are unpacked."""
import collections, glob, os, re, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
APP_RES = os.path.join(ROOT, '001_com/src/main/res')
OUT = os.path.join(APP_RES, 'values/public.xml')

def pins():
    found = collections.defaultdict(set)
    for path in glob.glob(os.path.join(ROOT, '00[12]_com/src/main/java/**/R.java'), recursive=True):
        cls = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'static final class\s+(\w+)', line)
            if m:
                cls = m.group(1)
                continue
            m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);', line)
            if m and cls and cls != 'styleable':
                value = int(m.group(2), 0) & 0xffffffff
                if value >> 24 == 0x7f:
                    found[(cls, m.group(1))].add(value)
    # a type's own byte is the one most of its names carry; a name under another byte is dropped
    bytes_of = collections.defaultdict(collections.Counter)
    for (t, _), values in found.items():
        for v in values:
            bytes_of[t][(v >> 16) & 0xff] += 1
    type_byte = {t: c.most_common(1)[0][0] for t, c in bytes_of.items()}
    result, used = {}, set()
    for (t, name), values in sorted(found.items()):
        values = [v for v in values if (v >> 16) & 0xff == type_byte[t]]
        if len(values) == 1 and values[0] not in used:
            result[(t, name)] = values[0]
            used.add(values[0])
    return result

def defined(res_dirs):
    have = set()
    for res in res_dirs:
        for d in os.listdir(res):
            full = os.path.join(res, d)
            if not os.path.isdir(full):
                continue
            kind = d.split('-')[0]
            for f in os.listdir(full):
                path = os.path.join(full, f)
                if kind == 'values':
                    text = open(path, encoding='utf-8', errors='replace').read()
                    for tag, name in re.findall(r'<(\w[\w-]*)\b[^>]*?\bname="([^"]+)"', text):
                        if tag == 'item':
                            m = re.search(r'<item\b[^>]*?\bname="%s"[^>]*?\btype="(\w+)"' % re.escape(name), text) \
                                or re.search(r'<item\b[^>]*?\btype="(\w+)"[^>]*?\bname="%s"' % re.escape(name), text)
                            if m:
                                have.add((m.group(1), name))
                            continue
                        tag = {'declare-styleable': 'styleable', 'string-array': 'array',
                               'integer-array': 'array', 'public': None, 'eat-comment': None}.get(tag, tag)
                        if tag:
                            have.add((tag, name.replace('.', '_')))
                else:
                    have.add((kind, f.split('.')[0]))
                    if f.endswith('.xml'):
                        text = open(path, encoding='utf-8', errors='replace').read()
                        for name in re.findall(r'@\+id/(\w+)', text):
                            have.add(('id', name))
    return have

def main():
    res_dirs = [APP_RES] + glob.glob(os.path.join(ROOT, 'target/aar-x/*/res'))
    if os.path.exists(OUT):
        os.remove(OUT)
    have = defined([d for d in res_dirs if os.path.isdir(d)])
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Made by scripts/public.py from the R.java files of the first commit: do not edit. -->',
             '<resources>']
    for (t, name), value in sorted(pins().items(), key=lambda kv: kv[1]):
        if t == 'id':
            lines.append('    <item type="id" name="%s" />' % name)
        if (t, name) in have or t == 'id':
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, name, value))
    lines.append('</resources>')
    open(OUT, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
    print('public.xml: %d of %d ids pinned' % (sum('<public' in l for l in lines), len(pins())))

main()
