#!/usr/bin/env bash
# Android build steps Maven has no plugin for here. Called by exec-maven-plugin with the file that lists the AARs:
# unpacks each AAR on it (its classes into target/classes, or target/aar/test for androidx.test), rewrites the
# AAR resources into the older syntax Debian's aapt reads, runs aapt for R.java (the app's and every library
# package's but androidx.viewpager, whose R.java is in src) and the resource APK, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aar"
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars/test" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
IFS=: read -ra entries < "$1" || true
for entry in "${entries[@]}"; do
  [[ "$entry" == *.aar ]] || continue
  name=$(basename "$entry" .aar)
  dir="$aars/$name"
  unzip -qo "$entry" -d "$dir"
  if [[ -f "$dir/classes.jar" ]]; then
    if [[ "$entry" == */androidx/test/* ]]; then out="$aars/test"; else out="$target/classes"; fi
    unzip -qo "$dir/classes.jar" -d "$out"
  fi
  [[ "$entry" == */androidx/test/* ]] && continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ -n "$package" && "$package" != androidx.viewpager ]] && packages+=("$package")
  if [[ -d "$dir/res" ]]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{
        my ($open, $body, $close) = ($1, $2, $3); my %seen;
        $body =~ s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
        $body =~ s/<attr\s+(name="android:[^"]+")\s+format="[^"]*"/<attr $1/g;
        $body =~ s{\s*<attr\s+name="([^"]+)"\s*/>}{ $seen{$1}++ ? "" : $& }ge;
        $open . $body . $close }gse;' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.ixlavan.globalspa
PROPS
