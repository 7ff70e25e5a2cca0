#!/usr/bin/env python3
"""Runs in Maven's generate-sources phase: prepare.py <project dir> <target dir>.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar (target/aar-test for the tests): its classes.jar
   and libs/*.jar go into target/classes (target/test-classes), its res/ and package are kept for aapt.
   dagger-android-support is built against the pre-AndroidX support library; its class references are renamed to
   AndroidX here, which is what Jetifier does in an Android build.
2. Compiles src/main/res with every AAR's res through Debian's aapt against framework-res.apk: R.java for the app and
   for each library package, and target/resources.ap_, which Robolectric reads.
3. Copies the sources that are built to target/src: src/main/java and stubs/, less the paths that build/not-built.txt
   lists; stubs/standin (the stand-in server and TVs) goes to target/standin-src, a test source root.
"""
import os, shutil, struct, subprocess, sys, zipfile

project, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
JETIFY = [(b'android/support/v4/app/', b'androidx/fragment/app/'),
          (b'android/support/v7/app/', b'androidx/appcompat/app/'),
          (b'android/support/annotation/', b'androidx/annotation/')]


def jetify(data):
    """Renames support-library classes in a class file's constant pool (its Utf8 entries)."""
    out, pos = bytearray(data[:10]), 10
    count = struct.unpack('>H', data[8:10])[0]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            for old, new in JETIFY:
                s = s.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
            i += 1 if tag not in (5, 6) else 2
            continue
        i += 1
    return bytes(out) + data[pos:]


def unpack_jar(jar, classes, rename):
    for entry in jar.infolist():
        # META-INF is left out, but for the Kotlin module files that make a library's top-level functions visible.
        if entry.is_dir() or entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module'):
            continue
        data = jar.read(entry)
        if rename and entry.filename.endswith('.class'):
            data = jetify(data)
        path = os.path.join(classes, entry.filename)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)


def unpack_aars(aar_dir, classes):
    """Returns (res dir, package) of each AAR with resources."""
    found = []
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        aar = os.path.join(aar_dir, name)
        out = os.path.join(target, 'aar-unpacked', name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar) \
                or not os.path.isdir(classes):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            libs = os.path.join(out, 'libs')
            jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
            for jar in [os.path.join(out, 'classes.jar')] + jars:
                if jar.endswith('.jar') and os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        unpack_jar(z, classes, name.startswith('dagger-android-support'))
            open(stamp, 'w').close()
        res = os.path.join(out, 'res')
        manifest = open(os.path.join(out, 'AndroidManifest.xml')).read()
        package = manifest.split('package="', 1)[1].split('"', 1)[0]
        if os.path.isdir(res) and os.listdir(res):
            found.append((res, package))
    return found


def sync_tree(sources, dest):
    """Makes dest hold exactly the files of sources (pairs of root, relative path), copying only what changed."""
    wanted = {}
    for root, rel in sources:
        wanted[rel] = os.path.join(root, rel)
    for dirpath, _, files in os.walk(dest):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), dest)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel, src in wanted.items():
        dst = os.path.join(dest, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def files_under(root, skip):
    result = []
    for dirpath, _, files in os.walk(root):
        for f in files:
            if f.endswith(('.java', '.kt')):
                rel = os.path.relpath(os.path.join(dirpath, f), root)
                if not any(rel == s or rel.startswith(s.rstrip('/') + '/') for s in skip):
                    result.append((root, rel))
    return result


def main():
    classes = os.path.join(target, 'classes')
    libraries = unpack_aars(os.path.join(target, 'aar'), classes)
    unpack_aars(os.path.join(target, 'aar-test'), os.path.join(target, 'test-classes'))

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', os.path.join(project, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-J', gen,
               '-F', os.path.join(target, 'resources.ap_')]
    app_res = os.path.join(project, 'src/main/res')
    for res in ([app_res] if os.path.isdir(app_res) else []) + [r for r, _ in libraries]:
        command += ['-S', res]
    packages = sorted({p for _, p in libraries})
    if packages:
        command += ['--extra-packages', ':'.join(packages)]
    subprocess.run(command, check=True)

    not_built = [l.split('#')[0].strip() for l in open(os.path.join(project, 'build/not-built.txt'))]
    not_built = [l for l in not_built if l]
    stubs = os.path.join(project, 'stubs')
    sync_tree(files_under(os.path.join(project, 'src/main/java'), not_built)
              + (files_under(stubs, ['standin'] + not_built) if os.path.isdir(stubs) else []),
              os.path.join(target, 'src'))
    standin = os.path.join(stubs, 'standin')
    sync_tree([(stubs, os.path.join('standin', rel)) for _, rel in files_under(standin, [])]
              if os.path.isdir(standin) else [], os.path.join(target, 'standin-src'))


main()
