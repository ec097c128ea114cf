#!/usr/bin/env bash
# The Android resource step of the Maven build (generate-sources), run from the project root:
# puts the classes of each AAR in target/aars onto the class paths (target/classes), links the
# AARs' res with src/main/res through Debian's aapt, writes R.java for com.lorrizo and each
# library package, and Robolectric's test_config.properties.
set -euo pipefail
framework=$1
target=target
work=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  # aapt 1 against API 29: older forms of what newer aapt accepts
  find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
     s{<attr\b([^>]*)>}{my $a = $1; $a =~ s/\s*format="[^"]*"// if $a =~ /name="android:/; "<attr$a>"}ge;
     $_ = "" if /name="android:lStar"/' {} +
  find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

# core reads ColorStateListItem_android_lStar on API 31+: give it the index of ColorStateListItem_lStar
find "$gen" -name R.java -exec perl -0pi -e \
  's/(public static final int ColorStateListItem_lStar = (\d+);)/$1\n        public static final int ColorStateListItem_android_lStar = $2;/' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.lorrizo
EOF
