#!/usr/bin/env bash
# Links src/main/res with every AAR's res/ through Debian's aapt (v1) against the API-29
# framework: writes $build/aapt/resources.ap_, the app's R (also in the project's own library
# packages) and, from each AAR's R.txt, that library's R with the linked values.
set -euo pipefail
base=$1 build=$2 extra=$3
out=$build/aapt gen=$build/generated-sources/aapt
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/res" "$out/assets"
rm -rf "$gen"; mkdir -p "$gen"
args=()
for dir in "$build"/aar/*/; do
    name=$(basename "$dir")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res=$out/res/$name
    if [ ! -f "$res/.stamp" ] || [ "$dir/.stamp" -nt "$res/.stamp" ]; then
        rm -rf "$res"; cp -r "$dir/res" "$res"
        # aapt2-only syntax that aapt1 does not read
        find "$res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e '
            s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
            s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
            s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
            s{<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
            s{\@android:color/system_[a-z_0-9]+}{#ff808080}g;'
        find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g; s{\@android:color/system_[a-z_0-9]+}{#ff808080}g;'
        touch "$res/.stamp"
    fi
    args+=(-S "$res")
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -A "$out/assets" -I "$framework" -F "$out/resources.ap_" -J "$gen" \
    --extra-packages "$extra" --output-text-symbols "$out"
python3 "$base/build/lib-r.py" "$build/aar" "$out/R.txt" "$gen"
