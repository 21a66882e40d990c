#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks the classes of the AARs that Maven lists (target/aar-*.txt)
# into target/classes, test-only ones into target/test-classes, and compiles src/main/res with the
# libraries' res/ through Debian's aapt into target/resources.ap_ and R sources for every package.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/aar $out/classes $out/test-classes $out/generated-sources/r
res=(-S src/main/res)
packages=""
main=$(tr ':' '\n' < $out/aar-main.txt)
for aar in $(tr ':' ' ' < $out/aar-all.txt); do
  dir=$out/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$out/test-classes
  if grep -qxF "$aar" <<< "$main"; then
    classes=$out/classes
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J $out/generated-sources/r --extra-packages "${packages#:}" -F $out/resources.ap_
