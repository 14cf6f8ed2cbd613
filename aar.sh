# Called by the pom with every AAR: unpacks each under target/aar, puts its classes in
# target/classes, then makes R (target/gen) and the resource package (target/res.ap_) with aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/gen
res="" packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "../../$dir/classes.jar")
    values=$dir/res/values/values.xml
    # Debian's aapt and framework-res (API 29) take neither <id name=> nor android:lStar.
    [ -f "$values" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/name="android:lStar"/format="float" name="android_lStar"/g' "$values"
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/res.ap_ \
    -S src/main/res $res --extra-packages "${packages#:}"
