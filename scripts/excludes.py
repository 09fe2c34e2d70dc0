#!/usr/bin/env python3
"""Recomputes the pom's exclude list: compiles, puts each file with a compile error on the list, and repeats
until the build compiles. Run from the project root: python3 scripts/excludes.py [--keep] (--keep starts from the
current list instead of an empty one; names given after it are taken off that list first, to try them again)."""
import re, subprocess, sys

POM = "pom.xml"
BEGIN, END = "<!-- EXCLUDES-BEGIN -->", "<!-- EXCLUDES-END -->"
KT = re.compile(r"(?:\[ERROR\] |e: file://)\S*?/target/staged/kt/(\S+?\.kt):? ?[:(]\d+")
JAVA = re.compile(r"\[ERROR\] \S*?/target/staged/java/(\S+?\.java):\[\d+")


def read_list():
    p = open(POM).read()
    return re.findall(r'<exclude name="([^"]+)"/>', p[p.index(BEGIN):p.index(END)])


def write_list(names):
    p = open(POM).read()
    body = "".join(f'\n                  <exclude name="{n}"/>' for n in sorted(set(names)))
    p = p[:p.index(BEGIN) + len(BEGIN)] + body + "\n                  " + p[p.index(END):]
    open(POM, "w").write(p)


def main():
    names = set(read_list()) if "--keep" in sys.argv else set()
    names -= set(a for a in sys.argv[1:] if not a.startswith("--"))
    first = True
    while True:
        write_list(names)
        args = ["mvn", "-B", "-q", "compile"] + ([] if first else ["-DskipAapt=true"])
        first = False
        out = subprocess.run(args, capture_output=True, text=True).stdout
        bad = {m.group(1) for line in out.splitlines() for m in [KT.search(line) or JAVA.search(line)] if m}
        if not bad:
            ok = "BUILD FAILURE" not in out and "[ERROR]" not in out
            print("compiles" if ok else out[-3000:], f"- {len(names)} files on the list")
            return 0 if ok else 1
        print(f"+{len(bad)} files", flush=True)
        names |= bad


sys.exit(main())
