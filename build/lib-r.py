#!/usr/bin/env python3
"""Writes each AAR's R.java (package from its manifest) holding the symbols of its R.txt, with the
values of the linked app (aapt's R.txt), as the Android build does for libraries."""
import os, re, sys
aars, final_txt, gen = sys.argv[1:4]
final = {}
for line in open(final_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    final[(typ, name)] = (kind, value)
for name in sorted(os.listdir(aars)):
    rtxt, manifest = os.path.join(aars, name, 'R.txt'), os.path.join(aars, name, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.isfile(manifest):
        continue
    m = re.search(r'<manifest\b[^>]*?\spackage="([^"]+)"', re.sub(r'<!--.*?-->', '', open(manifest).read(), flags=re.S))
    pkg = m.group(1)
    if os.path.exists(os.path.join(gen, *pkg.split('.'), 'R.java')):
        continue
    types = {}
    for line in open(rtxt):
        kind, typ, sym = line.split(' ', 3)[:3]
        kind, value = final.get((typ, sym), (kind, '{ }' if kind == 'int[]' else '0'))
        types.setdefault(typ, []).append('    public static %s %s = %s;' % (kind, sym, value))
    out = os.path.join(gen, *pkg.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, fields in types.items():
            f.write('  public static final class %s {\n' % typ)
            f.write('\n'.join('  ' + x for x in fields) + '\n  }\n')
        f.write('}\n')
