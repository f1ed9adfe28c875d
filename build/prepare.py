#!/usr/bin/env python3
"""Lays out the sources to build, puts the AARs that Maven copied into target/aars (and target/test-aars)
to work, then makes R.

usage: prepare.py TARGET_DIR R_PACKAGES (colon-separated)
 - src/main/java and stubs/ are copied to target/build-src, less the files named in build/not-built/*.txt
   (one path or glob a line, relative to src/main/java; '#' starts a comment): the files not yet in the build;
 - each AAR's classes.jar and libs/*.jar are unpacked into target/classes (test AARs into target/test-classes);
 - its res/ is copied to target/aar-res/NAME with the aapt2-only syntax that Debian's aapt 1 rejects rewritten;
 - aapt makes the R classes (the app's package plus R_PACKAGES plus each AAR package that has resources)
   into target/generated-sources/r and the binary resources into target/android/resources.ap_;
 - Robolectric is told where those are (com/android/tools/test_config.properties on the test class path).
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
target, own_packages = sys.argv[1], [p for p in sys.argv[2].split(':') if p]
base = os.path.dirname(target)
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as src, zipfile.ZipFile(src) as jar:
                    jar.extractall(dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    # a re-declared format on a framework attribute
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    # a percentage dimen (aapt 2 only) as the fraction it is
    text = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), int(m.group(2)) / 100), text)
    # aapt2 macros: their uses were replaced by their values
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    # android:lStar is newer than the framework aapt knows: a local attr keeps the styleable's field name
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    return text


def copy_res(src, dest):
    macros = {}
    for path in glob.glob(os.path.join(src, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()))
    for folder in os.listdir(src):
        if re.search(r'-v(3\d|[4-9]\d)\b', folder):
            continue
        for path in glob.glob(os.path.join(src, folder, '*')):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                if folder.startswith('values'):
                    text = fix_values(text)
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                if folder.startswith('layout'):
                    text = text.replace('="@id/', '="@+id/')  # aapt 1 wants forward ids declared
                text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
                open(out, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(path, out)


def package_of(manifest_text):
    return re.search(r'package="([^"]+)"', manifest_text).group(1)


def copy_sources():
    patterns = []
    for listing in sorted(glob.glob(os.path.join(base, 'build', 'not-built', '*.txt'))):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(line)
    exact = {p for p in patterns if not any(c in p for c in '*?[')}
    globs = [p for p in patterns if p not in exact]
    dest = os.path.join(target, 'build-src')
    shutil.rmtree(dest, ignore_errors=True)
    for root in ('src/main/java', 'stubs'):
        top = os.path.join(base, root)
        for folder, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(folder, f), top)
                if root == 'src/main/java' and (rel in exact or any(fnmatch.fnmatchcase(rel, p) for p in globs)):
                    continue
                out = os.path.join(dest, root, rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(os.path.join(folder, f), out)


def main():
    copy_sources()
    res_dirs, asset_dirs, packages = [], [], []
    # the AARs unpacked last time; another set (a dependency added) unpacks them all again
    stamp = os.path.join(target, 'aar-res', '.done')
    aars = '\n'.join(sorted(os.path.basename(a) for a in glob.glob(os.path.join(target, '*aars', '*.aar'))))
    fresh = not os.path.exists(stamp) or open(stamp).read() != aars
    for kind, classes in (('aars', 'classes'), ('test-aars', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(target, kind, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            if fresh:
                unpack_jars(aar, os.path.join(target, classes))
            if kind != 'aars':
                continue
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
                if rtxt.strip():
                    packages.append(package_of(z.read('AndroidManifest.xml').decode()))
                if any(n.startswith('res/') and not n.endswith('/') for n in names):
                    dest = os.path.join(target, 'aar-res', name)
                    if fresh:
                        tmp = os.path.join(target, 'aar-unpacked', name)
                        z.extractall(tmp, [n for n in names if n.startswith('res/')])
                        copy_res(os.path.join(tmp, 'res'), dest)
                    res_dirs.append(dest)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').write(aars)

    r_dir = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'android', 'resources.ap_')
    os.makedirs(r_dir, exist_ok=True)
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    extra = [p for p in own_packages + packages if p != package_of(open(manifest).read())]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-S', os.path.join(base, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(dict.fromkeys(extra)), '-J', r_dir, '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % package_of(open(manifest).read()))


main()
