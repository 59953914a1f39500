#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the committed R.java.

Every resource shipped under src/main/res gets the id that R.java gives it, and
every @+id name that a layout creates is declared. Run it after adding resources.
"""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/mivinor/vc/R.java'), encoding='utf-8').read()

ids = {}
for block in re.finditer(r'public static final class (\w+) \{(.*?)\n  \}', rjava, re.S):
    kind = block.group(1)
    for m in re.finditer(r'public static final int (\w+) = (0x[0-9a-f]+);', block.group(2)):
        ids.setdefault(kind, {})[m.group(1)] = m.group(2)

shipped, made_ids, xml_names = set(), set(), {}
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'attr': 'attr'}
for d in sorted(os.listdir(res)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        made_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != 'values':
            shipped.add((kind, f.split('.')[0]))
        elif f not in ('public.xml', 'ids.xml'):
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
                if tag in value_tags:
                    shipped.add((value_tags[tag], name.replace('.', '_')))
                    xml_names[(value_tags[tag], name.replace('.', '_'))] = name

missing = [s for s in shipped if s[1] not in ids.get(s[0], {})]
if missing:
    sys.exit('not in R.java: %s' % sorted(missing))
unknown_ids = sorted(i for i in made_ids if i not in ids['id'])
if unknown_ids:
    sys.exit('ids not in R.java: %s' % unknown_ids)

with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(made_ids):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(shipped | {('id', i) for i in made_ids}):
        out.write('    <public type="%s" name="%s" id="%s"/>\n'
                  % (kind, xml_names.get((kind, name), name), ids[kind][name]))
    out.write('</resources>\n')
