#!/usr/bin/env python3
"""Keeps the pom's <excludes> list: compiles every source file that is not excluded with javac
(no -sourcepath, so a file that names an excluded one fails too), moves each file with an error
into the list, and repeats until the rest compiles.  With --retry it first tries every excluded
file again, so that files whose gaps are filled come back into the build.
Needs `mvn generate-sources` and the classpath in target/cp.txt
(mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt)."""
import os, re, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = ['001_com/src/main/java', '002_com/src/main/java', 'stubs']
POM = os.path.join(ROOT, 'pom.xml')
BEGIN = '<!-- EXCLUDES: files that do not compile yet; the list only shrinks (README names each and why) -->'
END = '</excludes>'

def read_excludes():
    pom = open(POM).read()
    body = pom[pom.index(BEGIN) + len(BEGIN):pom.index(END, pom.index(BEGIN))]
    # Maven reads '$$' as an escaped '$': a '$' in a file name stands as '?' in the list
    names = re.findall(r'<exclude>(.*?)</exclude>', body)
    return set(n.replace('?', '$') for n in names)

def write_excludes(ex):
    pom = open(POM).read()
    a = pom.index(BEGIN) + len(BEGIN)
    b = pom.index(END, a)
    lines = ''.join('\n            <exclude>%s</exclude>' % e.replace('$', '?') for e in sorted(ex))
    open(POM, 'w').write(pom[:a] + lines + '\n          ' + pom[b:])

README = os.path.join(ROOT, 'README.md')
LIST = '<!-- the list below is written by scripts/excludes.py -->'

def write_readme(ex, why):
    old = {}
    text = open(README).read()
    if LIST in text:
        for line in text[text.index(LIST):].splitlines():
            m = re.match(r'- `(.*?)`: (.*)', line)
            if m:
                old[m.group(1)] = m.group(2)
        text = text[:text.index(LIST)]
    lines = [LIST, '']
    for rel in sorted(ex):
        lines.append('- `%s`: %s' % (rel, why.get(rel) or old.get(rel, 'does not compile yet')))
    open(README, 'w').write(text + '\n'.join(lines) + '\n')

def sources():
    out = {}
    for root in SRC:
        base = os.path.join(ROOT, root)
        for d, _, files in os.walk(base):
            for f in files:
                if f.endswith('.java'):
                    full = os.path.join(d, f)
                    out[full] = os.path.relpath(full, base)
    return out

def javac(files, cp):
    with tempfile.TemporaryDirectory() as out:
        argfile = os.path.join(out, 'files')
        open(argfile, 'w').write('\n'.join(files))
        r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-proc:none', '-encoding', 'UTF-8',
                            '-source', '8', '-target', '8', '-Xmaxerrs', '1000000',
                            '-XDshould-stop.ifError=FLOW', '-XDshould-stop.ifNoError=FLOW',
                            '-cp', cp, '-d', out, '@' + argfile],
                           capture_output=True, text=True)
    return r.stdout + r.stderr

def main():
    retry = '--retry' in sys.argv
    cp = ':'.join(e for e in open(os.path.join(ROOT, 'target/cp.txt')).read().strip().split(':')
                   if not e.endswith('.aar'))
    cp = os.path.join(ROOT, 'target/classes-aars') + ':' + cp  # not target/classes: old builds stay there
    srcs = sources()
    gen = []
    for d, _, files in os.walk(os.path.join(ROOT, 'target/generated-sources/r')):
        gen += [os.path.join(d, f) for f in files if f.endswith('.java')]
    why = {}
    ex = set() if retry else read_excludes()
    if retry:
        old = read_excludes()
    while True:
        files = [f for f, rel in srcs.items() if rel not in ex]
        log = javac(files + gen, cp)
        bad = set()
        current = None
        for line in log.splitlines():
            m = re.match(r'(/.+\.java):\d+: error: (.*)', line)
            if m:
                current = srcs.get(m.group(1))
                if current:
                    bad.add(current)
                    if current not in why:
                        why[current] = m.group(2)
                    else:
                        current = None
            elif current and line.strip().startswith('symbol:') and why[current].startswith('cannot find symbol'):
                why[current] += ': ' + line.split('symbol:', 1)[1].strip()
                current = None
        if 'error' in log and not bad:
            sys.stdout.write(log[-4000:])
            sys.exit('errors outside the project sources')
        print('%d files, %d with errors' % (len(files), len(bad)), flush=True)
        if not bad:
            break
        ex |= bad
    if retry and not old >= ex:
        print('newly failing (kept out):', len(ex - old))
    write_excludes(ex)
    write_readme(ex, why)
    print('excluded:', len(ex))

main()
