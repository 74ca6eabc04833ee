#!/usr/bin/env bash
# Run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks the classes
# of the AARs it copied to target/aar (main ones to target/classes, test ones to
# target/test-classes) and links the app's resources with theirs, giving the R classes and the
# resource package that Robolectric loads.
set -euo pipefail
shopt -s nullglob
t=target
res=(-S src/main/res)
packages=()
for scope in main test; do
    classes=$t/classes
    [ "$scope" = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    # material's resources come first, as its styles override those of the libraries it uses.
    for aar in $t/aar/$scope/material-*.aar $(ls $t/aar/$scope/*.aar 2>/dev/null | grep -v /material-); do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$classes"; done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
mkdir -p $t/generated-sources/r $t/android
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/android/resources.ap_
