#!/usr/bin/env bash
# Explodes each AAR in $1 into $2/<name>/ and unzips its classes.jar and libs/*.jar into $3,
# so that kotlinc, javac and surefire see the AAR classes on their class path.
set -euo pipefail
src=$1 out=$2 classes=$3
mkdir -p "$out" "$classes"
shopt -s nullglob
for aar in "$src"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ -f "$dir/.stamp" ] && [ "$dir/.stamp" -nt "$aar" ] && [ -f "$classes/.aar-$name" ]; then continue; fi
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    done
    touch "$dir/.stamp" "$classes/.aar-$name"
done
