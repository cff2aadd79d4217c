# Writes each library's R class from the symbols its AAR lists in R.txt, with the values of the linked app (as AGP does).
import sys, pathlib, re
t = pathlib.Path(sys.argv[1])
vals = {}
for line in (t / "R.txt").read_text().splitlines():
    kind, typ, name, value = line.split(" ", 3)
    vals[(typ, name)] = (kind, value)
for aar in sorted((t / "aar").iterdir()):
    rtxt, man = aar / "R.txt", aar / "AndroidManifest.xml"
    if not rtxt.exists() or not man.exists():
        continue
    pkg = re.search(r'package="([^"]+)"', man.read_text()).group(1)
    types = {}
    for line in rtxt.read_text().splitlines():
        _, typ, name = line.split(" ", 3)[:3]
        if (typ, name) in vals:
            types.setdefault(typ, []).append(name)
    if not types:
        continue
    out = [f"package {pkg};", "public final class R {"]
    for typ, names in sorted(types.items()):
        out.append(f"  public static final class {typ} {{")
        for n in sorted(set(names)):
            kind, value = vals[(typ, n)]
            out.append(f"    public static final {kind} {n} = {value};" if kind == "int" else f"    public static final int[] {n} = {value};")
        out.append("  }")
    out.append("}")
    d = t / "generated-sources" / "r" / pkg.replace(".", "/")
    d.mkdir(parents=True, exist_ok=True)
    (d / "R.java").write_text("\n".join(out) + "\n")
