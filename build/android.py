#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

Arguments: the project folder, the build folder (target), the list of excluded sources (excluded-sources.txt).
- target/src-build: src/main/java less the paths listed in excluded-sources.txt; target/test-src-build: src/test/java
  less the paths listed there as test:PATH.
- target/aars/*.aar (copied by maven-dependency-plugin): classes unpacked into target/classes, resources copied and
  fixed up for Debian's aapt v1 (API 29 framework), which rejects parts of current library resources.
- aapt makes R (the app's and each library's) in target/generated-sources/r and the resource apk.
- com/android/tools/test_config.properties points Robolectric at the apk, manifest and assets.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_tree(src, out, excluded):
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src)
            if rel in excluded:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def copy_sources(root, target, excluded_list):
    """Main sources less the listed paths; tests less the paths listed as test:PATH."""
    excluded = set()
    with open(excluded_list) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line.split()[0])
    tests = {e[len("test:"):] for e in excluded if e.startswith("test:")}
    copy_tree(os.path.join(root, "src/main/java"), os.path.join(target, "src-build"), excluded)
    copy_tree(os.path.join(root, "src/test/java"), os.path.join(target, "test-src-build"), tests)


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)',
                                re.sub(r'<!--.*?-->', '', m.group(2), flags=re.S), re.S):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                continue
            seen.add(name)
            a = attr.group(0)
            if name.startswith("android:"):
                a = re.sub(r'\s*format="[^"]*"', "", a)
            out.append(a)
        return m.group(1) + "\n" + "\n".join(out) + "\n</declare-styleable>"

    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return text, macros


def fix_res(src, out):
    macros, files = {}, []
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 31:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            dest = os.path.join(out, folder, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(path, dest)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text, found = fix_values(text)
                macros.update(found)
            else:
                text = text.replace('"@id/', '"@+id/')
            files.append((dest, text))
    for dest, text in files:
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value)
        with open(dest, "w", encoding="utf-8") as f:
            f.write(text)


def unpack_aars(target):
    aars = os.path.join(target, "aars")
    done = os.path.join(target, "aar", ".done")
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        base = os.path.join(target, "aar", name[:-4])
        if not os.path.exists(done):
            shutil.rmtree(base, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(base)
            jars = [os.path.join(base, "classes.jar")]
            libs = os.path.join(base, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(os.path.join(target, "classes"))
            if os.path.isdir(os.path.join(base, "res")):
                fix_res(os.path.join(base, "res"), os.path.join(base, "res-fixed"))
        with open(os.path.join(base, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(base, "res-fixed")):
            res_dirs.append(os.path.join(base, "res-fixed"))
    open(done, "w").close()
    return res_dirs, packages


def main():
    root, target, excluded_list = (os.path.abspath(a) for a in sys.argv[1:4])
    copy_sources(root, target, excluded_list)
    res_dirs, packages = unpack_aars(target)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    main_dir = os.path.join(root, "src", "main")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main_dir, "AndroidManifest.xml"), "-S", os.path.join(main_dir, "res"), "-A", os.path.join(main_dir, "assets")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % os.path.join(main_dir, "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(main_dir, "assets"))
        f.write("android_custom_package=com.milaro.keyboard\n")


if __name__ == "__main__":
    main()
